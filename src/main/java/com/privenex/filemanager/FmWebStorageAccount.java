package com.privenex.filemanager;

/**
 * The cloud account the home screen is connected to.
 */
public class FmWebStorageAccount {

	public static boolean m_bConnected = false;
	public static String m_strCurrentID;
	public static int m_nCurrentServiceType = -1;
}
