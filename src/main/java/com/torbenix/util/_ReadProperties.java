package com.torbenix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class _ReadProperties {
	private Properties property = null;

	public _ReadProperties(String path){
		property = new Properties();  // Properties 객체 생성

		//getResourceAsStream 은 '/' 로 시작하는 경로를 클래스패스 루트 기준의 절대경로로 잡는다
		try (InputStream is = getClass().getResourceAsStream(path)) {
			//properties 파일을 로딩한다
			property.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 지정된 키값의 내용 얻기
	 */
	public Object get(Object key) {
		if (property == null) {
			return null;
		}

		return property.get(key);
	}
}
