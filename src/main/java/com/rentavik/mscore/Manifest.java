/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a compile-time constant.
 */
package com.rentavik.mscore;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="com.rentavik.mscore.permission.C2D_MESSAGE";
	}
}
