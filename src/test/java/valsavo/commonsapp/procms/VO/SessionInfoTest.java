/*
 * Checks that SessionInfo.getInstance keeps one object per HTTP session until remove is called.
 * The session is a dynamic proxy whose attributes live in a HashMap.
 */
package valsavo.commonsapp.procms.VO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * One SessionInfo per HTTP session, holding the logged-in user until it is removed.
 */
public class SessionInfoTest {

    @Test
    public void unaPerSessioneFinoAllaRimozione() {
        Map<String, Object> attributi = new HashMap<>();
        // getAttribute reads the map and setAttribute writes it; every other session method
        // returns null.
        HttpSession sessione = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class },
                (p, m, a) -> m.getName().equals("getAttribute") ? attributi.get(a[0])
                        : m.getName().equals("setAttribute") ? attributi.put((String) a[0], a[1]) : null);

        SessionInfo info = SessionInfo.getInstance(sessione);
        assertSame(info, SessionInfo.getInstance(sessione));
        // A new SessionInfo starts out not anonymous.
        assertFalse(info.isAnonymous());
        Utente anonimo = new Utente(-1, "", 2, false, false, false, false, 0, "", "");
        anonimo.setIsAnonymous(true);
        info.setLoggedUser(anonimo);
        // Read through a fresh getInstance, to show the logged user sits on the instance shared by
        // the session.
        assertTrue(SessionInfo.getInstance(sessione).isAnonymous());

        assertTrue(info.remove(sessione));
        // After remove returns true, the session yields a new instance.
        assertNotSame(info, SessionInfo.getInstance(sessione));
    }
}
