package com.privenex.filemanager.webstorage;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the Apache HTTP client the app bundles (4.2, which the KT SDK calls over https)
 * taken whole from the class path: the SDK jar's own few org.apache.http.conn.ssl classes, as on a
 * device since Android 9, would otherwise stand in for some of its classes and break its https
 * scheme. Test classes that use it also turn Conscrypt off, so that the JDK's TLS, which trusts the
 * stand-in server's certificate, makes the connections.
 */
public class BundledHttpClientRunner extends RobolectricTestRunner {

	public BundledHttpClientRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	/**
	 * Each test's class loader leaves the org.apache.http and commons-logging packages, and the
	 * SSLSocketFactory class by name, to the test class path. Robolectric's sandbox loader then
	 * never swaps the SDK jar's classes in for the bundled client's.
	 */
	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// the class named as well, since sandboxes are shared between configurations that differ
		// only in their packages
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").doNotAcquirePackage("org.apache.commons.logging.")
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
	}
}
