package valsavo.network;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PingUtilitiesTest {

	/** With a timeout of 2000 ms the local host answers (Linux's ping must not get -t 2000 as a TTL). */
	@Test
	public void loopbackRaggiungibile() {
		assertTrue(PingUtilities.ping("localhost", 2000));
	}
}
