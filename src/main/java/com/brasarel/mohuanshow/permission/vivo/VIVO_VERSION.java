package com.brasarel.mohuanshow.permission.vivo;

public enum VIVO_VERSION {
	/**
	 * Returned when the manager version string contains "2014" anywhere after its first character.
	 */
	VERSION_X_1,
	VERSION_1,		//1.x
	VERSION_2,		//2.x
	VERSION_3,		//3.0.x, 3.1.x
	VERSION_3_2,	//3.2.x and later 3.x


	VERSION_4,		//other 4.x
	VERSION_4_1,	//4.1.0 - 4.1.4
	VERSION_4_1_8,	//4.1.x above 4.1.4
	VERSION_4_2,	//4.2.x
	VERSION_4_4,	//4.4.x
	VERSION_4_4_4,

	VERSION_5_2_0
}
