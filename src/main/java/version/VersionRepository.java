/*
 * Holds the application version and subversion and compares a version string from elsewhere
 * against the main version number.
 */
package version;

public class VersionRepository {

  public static final String APPLICATION_VERSION = "27.9";

  public static final String APPLICATION_SUBVERSION = "0";


  /**
   * Joins the two parts with a dot, giving "27.9.0"; an empty subversion would leave only "27.9".
   */
  public static final String getLabelVersion() {

    String result = APPLICATION_VERSION;

    //non è nulla e c'è qualcosa
    if (APPLICATION_SUBVERSION != null && APPLICATION_SUBVERSION.length() > 0) {
      result += "." + APPLICATION_SUBVERSION;
    } 

    return result;
  }


  /**
   * Returns true when the string parses to a number no greater than 27.9, for example "27.8". A
   * null or non-numeric string makes parsing throw, which is caught, so the result is false.
   */
  public static boolean isUpdated(String strSiteVersion) {
    boolean updated = false;

    try {

      //check di aggiornamento
      double siteVersionNumber = Double.parseDouble(strSiteVersion);
      double appVersionNumber = Double.parseDouble(version.VersionRepository.
          APPLICATION_VERSION);

      if (siteVersionNumber <= appVersionNumber) {
        updated = true;
      }

    }
    //(catch) in case of fails show default result
    catch (Exception ex) {

    }

    return updated;

  }


}
