/*
 * Fixed string keys for a watchdog test: an operation name, a parameter name and the phase codes
 * compared against it.
 */
package valsavo.commonsapp;

public class WatchDogConstants {
	public static final String OPERATION_NAME_FOR_WATCHDOG_TEST="watchdogtest";
	public static final String PARAMETER_NAME_FASE_TO_TEST="fasetotest";
	public static final String FASE_LOGIN="1";
	public static final String FASE_SQL="2";
	public static final String FASE_RESIZE_IMAGES="3";
	public static final String FASE_MULTICONNECTIONS="4";
	public static final String FASE_DOWNLOAD_IMAGE="5";
	/**
	 * Declaration order does not follow value order, because "10" comes before "6". The codes are
	 * strings, so they must be compared with equals.
	 */
	public static final String FASE_FINALIZATION="10";
	public static final String FASE_SQL_FOR_COMPLETE_ORDER="6";
}
