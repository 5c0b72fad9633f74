/*
 * Holds one configured database's connection data and, when built, connects to that database to
 * learn its operating mode and an optional products ini file from its configuration table. The
 * connection comes from getDbManager, which passes the settings to DbManager through static
 * fields, so DbManager instances share that state and the latest caller's values are the ones set.
 * DbConfFile builds these objects when it reads its entry list and reads the plain fields back
 * when it rewrites the file. getWtsHome goes back to DbConfFile for the default home when no
 * per-database value is set.
 */
package valsavo.dbtools.dbConf;

import java.io.File;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

import valsavo.dbtools.DbManager;
import valsavo.dbtools.exceptions.unchecked.C_SqlRuntimeExc;

public class DbInfos {

    private String dbServerIpAddress;
    private String dbName;

    private String user;
    private String password;
    private String wtsHome;

    private File fileIniPerProdotti;

    private DbManager dbManager;

    public DbInfos(String dbName, String dbServerIpAddress, String user, String password, String wtsHome) {
        setDbName(dbName);
        setDbServerIpAddress(dbServerIpAddress);
        setUser(user);
        setPassword(password);
        setWtsHome(wtsHome);
        // Runs after all setters, because getDbManager copies these fields into DbManager's static
        // settings.
        getDbManager().getConnessioneDb();

        String sqlQuery = "SELECT CONF_ID,CONF_MODE,CONF_NOME_DB,CONF_NOME_FILE_INI_PRODOTTI FROM configuration";
        try {
            CachedRowSet crs = dbManager.executeSearchOffline(sqlQuery);
            // Only the first row of the configuration table is used, and the result of next() is
            // not checked.
            crs.next();
            String systemMode = crs.getString("CONF_MODE");
            String fileIniName = crs.getString("CONF_NOME_FILE_INI_PRODOTTI");
            if (fileIniName != null && fileIniName.equals("") == false) {
                // The file is resolved under the user's ".vital/webtoserver" directory and stays
                // null when the column is null or empty.
                fileIniPerProdotti = new File(System.getProperty("user.home") + "/.vital/webtoserver/" + fileIniName);
            }
            // A mode other than the three handled here leaves all three flags at their default
            // false.
            if (systemMode.equals("MULTISITE")) {
                isMultiSite = true;
                isSingleSite = false;
                this.isMultiSite_B = false;
            } else if (systemMode.equals("SINGLESITE")) {
                isSingleSite = true;
                isMultiSite = false;
                this.isMultiSite_B = false;
            }
            if (systemMode.equals("MULTISITE_B")) {
                isMultiSite_B = true;
                isSingleSite = false;
                isMultiSite = false;
            }
        } catch (SQLException ex) {
            // SQLException is rethrown unchecked, so a database whose configuration query fails
            // makes DbConfFile.getDbList fail as well.
            throw new RuntimeException(ex);
        }
    }
    /**
     * These flags are meant to be mutually exclusive; the constructor sets at most one of them to
     * true.
     */
    private boolean isSingleSite;
    private boolean isMultiSite;
    private boolean isMultiSite_B;

    @Override
    public String toString() {
        return dbName + " on " + dbServerIpAddress;
    }

    /**
     * @return the dbServerIpAddress
     */
    public String getDbServerIpAddress() {
        return dbServerIpAddress;
    }

    /**
     * @param dbServerIpAddress the dbServerIpAddress to set
     */
    public void setDbServerIpAddress(String dbServerIpAddress) {
        this.dbServerIpAddress = dbServerIpAddress;
    }

    /**
     * @return the dbName
     */
    public String getDbName() {
        return dbName;
    }

    /**
     * @param dbName the dbName to set
     */
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Reuses the current manager while its connection is alive. Otherwise it writes this entry's
     * settings into DbManager's static fields and only then creates a new instance, so any other
     * code reading those statics now sees this database's values.
     */
    public DbManager getDbManager() {
        if (dbManager == null || dbManager.isConnectionAlive() == false) {
            DbManager.dbServerIpAddress = this.getDbServerIpAddress();
            DbManager.dbName = this.getDbName();
            DbManager.user = this.getUser();
            DbManager.password = this.getPassword();
            dbManager = new DbManager();
        }
        return this.dbManager;
    }

    public void setDbManager(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * @return the wtsHome
     */
    public String getWtsHome() {
        // Falls back to the file's default home plus the database name, for example "/webtoserver"
        // and "shop" give "/webtoserver/shop". Each fallback call rereads the configuration file.
        if (wtsHome == null || wtsHome.equals("")) {
            return DbConfFile.getDefaultWebToServerHome() + "/" + this.getDbName();
        } else {
            return wtsHome;
        }
    }

    /**
     * @param wtsHome the wtsHome to set
     */
    public void setWtsHome(String wtsHome) {
        this.wtsHome = wtsHome;
    }

    /**
     * Chiama il dispose del dbManager.
     */
    public void closeDbManager() {
        // Any failure during dispose is wrapped in C_SqlRuntimeExc, so callers get an unchecked
        // exception.
        try {
            dbManager.dispose();
        } catch (Exception ex) {
            throw new C_SqlRuntimeExc("Errore nella dispose del dbManager", ex);
        }
    }

    public boolean isIsSingleSite() {
        return this.isSingleSite;
    }

    public void setIsSingleSite(boolean isSingleSite) {
        this.isSingleSite = isSingleSite;
    }

    public boolean isIsMultiSite() {
        return this.isMultiSite;
    }

    public void setIsMultiSite(boolean isMultiSite) {
        this.isMultiSite = isMultiSite;
    }

    public boolean isIsMultiSite_B() {
        return isMultiSite_B;
    }

    public void setIsMultiSite_B(boolean isMultiSite_B) {
        this.isMultiSite_B = isMultiSite_B;
    }

    public File getFileIniPerProdotti() {
        return fileIniPerProdotti;
    }

    public void setFileIniPerProdotti(File fileIniPerProdotti) {
        this.fileIniPerProdotti = fileIniPerProdotti;
    }
}
