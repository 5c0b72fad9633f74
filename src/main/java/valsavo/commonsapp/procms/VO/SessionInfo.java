/*
 * Keeps per-session login data in the HTTP session under the attribute "SessionInfo": logged user,
 * cached session id, remote session string, last keep-alive time and a skip-cart flag. The
 * getInstance overloads go from the current FacesContext to its HttpSession and then to the
 * attribute, and they create and store a new object on first access. remove clears that attribute
 * so the next getInstance builds a fresh object.
 */
package valsavo.commonsapp.procms.VO;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

public class SessionInfo {

    public boolean isAnonymous(){
        try{
            // With no logged user this call throws NullPointerException, which is caught, so the
            // result is false; any other exception also gives false.
            return getLoggedUser().isIsAnonymous();
        }catch(Exception ex){
            return false;
        }

    }


    private String sessionId = null;
    private Utente loggedUser;
    private String remoteSession;

    public void setSessionId (String s) {
	sessionId = s;
    }

    public String getSessionId() {
	try {
	    // Passing false to getSession means no session is created here; if there is no context or
	    // no session the exception gives null, the cache stays null, and the next call tries
	    // again.
	    if (sessionId == null) {
		FacesContext context = FacesContext.getCurrentInstance ();
		HttpSession externalSession = (HttpSession) context.getExternalContext().getSession(false);
		sessionId = externalSession.getId();
	     }

	    return sessionId;
	} catch (Exception ex) {
	    return null;
	}
    }


 public static SessionInfo getInstance(){
            FacesContext context = FacesContext.getCurrentInstance ();
            return getInstance(context);
    }


    public static SessionInfo getInstance(FacesContext context){
        HttpSession externalSession ;
        // Passing true creates a session when none exists, so there is always one to hold the
        // attribute.
        externalSession = (HttpSession) context.getExternalContext().getSession (true);
        return getInstance (externalSession);
    }

   public static SessionInfo getInstance(HttpSession session){
        SessionInfo sbean;
        sbean = (SessionInfo) session.getAttribute ("SessionInfo");
        // Only the first call for a session stores a new object; later calls return that same one.
        if ( sbean == null) {
            sbean = new SessionInfo();
            session.setAttribute ("SessionInfo", sbean);
        }
        return sbean;
    }



   public Utente getLoggedUser(){
       return this.loggedUser;
   }

   public void setLoggedUser(Utente loggedUser){
       this.loggedUser = loggedUser;
   }

   public boolean remove(){
            try{
              FacesContext context = FacesContext.getCurrentInstance ();
              HttpSession externalSession = null;
              // With true a missing session is created before the attribute is cleared; without a
              // current FacesContext the exception makes this return false.
              externalSession = (HttpSession) context.getExternalContext().getSession (true);
              remove(externalSession);
              return true;
          }catch(Exception ex){
              return false;
          }
    }

    public boolean remove(HttpSession session){
            try{
              // Under the servlet API, setting null removes the attribute, so the logged user and
              // other state here are no longer reachable from the session.
              session.setAttribute ("SessionInfo",null);
              return true;
          }catch(Exception ex){
              return false;
          }
    }

    public String getRemoteSession(){
        return this.remoteSession;
    }

    public void setRemoteSession(String remoteSession){
        this.remoteSession = remoteSession;
    }

    /**
     * Stays 0 until setLastKeepAlive is called; the unit is whatever the caller passes in.
     */
    private long lastKA=0;
    public void setLastKeepAlive(long l) {
	lastKA = l;
    }

     public long getLastKeepAlive() {
	return lastKA;
    }

     /**
      * False until set, because no constructor sets it.
      */
     private boolean skipCarrello;

     public boolean isSkipCarrello() {
        return skipCarrello;
    }

    public void setSkipCarrello(boolean skipCarrello) {
        this.skipCarrello = skipCarrello;
    }

}
