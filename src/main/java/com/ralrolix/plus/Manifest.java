/*
 * Holds string constants that name app-specific permissions, each value embedding the package name
 * com.ralrolix.plus, so these values stay as written if the package is renamed.
 */
package com.ralrolix.plus;

public final class Manifest {

	/**
	 * App-specific permission names, each built from the package name "com.ralrolix.plus".
	 */
	public static final class permission {
		public static final String PROCESS_PUSH_MSG = "com.ralrolix.plus.permission.PROCESS_PUSH_MSG";
		public static final String MIPUSH_RECEIVE = "com.ralrolix.plus.permission.MIPUSH_RECEIVE";
		public static final String PUSH_PROVIDER = "com.ralrolix.plus.permission.PUSH_PROVIDER";
		public static final String PUSH_WRITE_PROVIDER = "com.ralrolix.plus.permission.PUSH_WRITE_PROVIDER";
		/**
		 * Unlike the other constants, the package name is the suffix here, after a dotted prefix;
		 * the two literals join at compile time into one constant.
		 */
		public static final String plus = "getui.permission.GetuiService."
				+ "com.ralrolix.plus";
	}
}
