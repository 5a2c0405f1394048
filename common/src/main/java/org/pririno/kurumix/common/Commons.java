/*
 * Holds shared constants: install location keys, resource paths for the install XML, logo and
 * icons, license keys, uninstaller file names and resource bundle keys. Two helpers group some of
 * them into arrays.
 */
package org.pririno.kurumix.common;

import java.awt.Toolkit;

import javax.swing.ImageIcon;

public final class Commons {

	// ####################
	// # Install Paths
	// ####################
	public static final String APP_DIR = "APP_DIR";
	/**
	 * The same strings as the standard JVM system property names, so they can be passed to
	 * System.getProperty.
	 */
	public static final String JAVA_LIB_PATH = "java.library.path";
	public static final String JAVA_EXT_DIRS = "java.ext.dirs";
	public static final String SYSTEM = "SYSTEM";
	public static final String SYSTEM32 = "SYSTEM32";
	public static final String WINDOWS = "WINDOWS";

	/**
	 * Builds a new array on each call, so a caller changing it does not affect other callers.
	 */
	public static final String[] getSystemInstallationDirs() {
		return new String[] { Commons.APP_DIR, Commons.JAVA_LIB_PATH,
				Commons.JAVA_EXT_DIRS, Commons.SYSTEM, Commons.SYSTEM32,
				Commons.WINDOWS };
	}

	// ####################
	// # XML File Paths
	// ####################
	public static final String INSTALL_XML_PATH = "/org/pririno/kurumix/installer/install_xml";
	public static final String INSTALL_LOGO_PATH = "/org/pririno/kurumix/installer/logo.png";
	public static final String LICENSE_FILE = "license";
	public static final String GNU_GPL = "GNU_GPL";
	public static final String GNU_LGPL = "GNU_LGPL";
	public static final String SELECT_LICENSE = "SELECT_LICENSE";

	public static final String[] getPredefinedLicenses() {
		return new String[] { Commons.GNU_GPL, Commons.GNU_LGPL,
				Commons.SELECT_LICENSE };
	}

	/**
	 * Uninstaller looks for this file and deletes it in the directory of the running jar.
	 */
	public static final String UNINSTALL_XML = "uninstall.xml";
	/**
	 * Uninstaller deletes this file name from its own directory after the listed files.
	 */
	public static final String UNINSTALL_JAR = "Uninstall.jar";

	// ####################
	// # RESOURCE BUNDLE
	// ####################
	public static final String LANGUAGE = "language";
	public static final String COUNTRY = "country";
	public static final String LOOK_AND_FEEL = "look_and_feel";

	// ####################
	// # Image Icons
	// ####################
	public static final ImageIcon icon16x16Empty = new ImageIcon(Toolkit.class.getResource("/org/pririno/kurumix/res/images/icons/16x16_empty.png"));
	public static final ImageIcon icon16x16OK = new ImageIcon(Toolkit.class.getResource("/org/pririno/kurumix/res/images/icons/16x16_ok.png"));
	public static final ImageIcon icon16x16Error = new ImageIcon(Toolkit.class.getResource("/org/pririno/kurumix/res/images/icons/16x16_cancel.png"));

}
