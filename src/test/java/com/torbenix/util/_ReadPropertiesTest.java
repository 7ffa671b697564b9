/*
 * Loads /test.properties from the classpath; a present key returns its value, and a missing key
 * returns null.
 */
package com.torbenix.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class _ReadPropertiesTest {

	@Test
	void readsKeyFromClasspathFile() {
		_ReadProperties props = new _ReadProperties("/test.properties");
		assertEquals("torbenix", props.get("app.name"));
		assertNull(props.get("missing"));
	}
}
