/*
 * Checks whether a host answers in one of two ways. checkHostReachability looks the host up with
 * InetAddress and tests it, printing only the results. ping runs the system ping command once and
 * reads its exit code. The command line is chosen per OS through SystemUtils. main calls ping five
 * times against one host with a 2000 ms timeout, and each call prints how long it took.
 */
package valsavo.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import valsavo.utils.SystemUtils;

public class PingUtilities {

    public static void main(String args[]) {
        System.out.println("pinghost.example Reach: " + ping("pinghost.example", 2000));
        System.out.println("pinghost.example Reach: " + ping("pinghost.example", 2000));
        System.out.println("pinghost.example Reach: " + ping("pinghost.example", 2000));
        System.out.println("pinghost.example Reach: " + ping("pinghost.example", 2000));
        System.out.println("pinghost.example Reach: " + ping("pinghost.example", 2000));
    }

    /**
     * Prints the resolved name, the address and a 3000 ms isReachable result; lookup and I/O
     * failures go to stderr instead of being thrown.
     */
    public static void checkHostReachability(String url) {
        try {
            InetAddress address = InetAddress.getByName(url);
            System.out.println("Name: " + address.getHostName());
            System.out.println("Addr: " + address.getHostAddress());
            System.out.println("Reach: " + address.isReachable(3000));
        } catch (UnknownHostException e) {
            System.err.println("Unable to lookup " + url);
        } catch (IOException e) {
            System.err.println("Unable to reach " + url);
        }
    }

    

    /**
     * Returns true only when the ping process exits with 0. A failure to start the process leaves
     * the result false. For example, a 2500 ms timeout on Linux becomes -W 3.
     */
    public static boolean ping(String url, int timeoutMillis) {
        boolean result = false;
        long start = System.currentTimeMillis();
        try {
            String pingStr = "ping ";
            if (SystemUtils.isMac()) {
                pingStr += " -c 1" + " -t " + timeoutMillis + " " + url;
            } else if (SystemUtils.isUnix()) {
                // Linux's ping reads -t as a TTL: -W is the wait for the reply, in whole seconds.
                pingStr += " -c 1" + " -W " + Math.max(1, (timeoutMillis + 999) / 1000) + " " + url;
            } else {
                // Windows ping: -n 1 sends a single echo, and -w takes the timeout in
                // milliseconds.
                pingStr += " -n 1" + " -w " + timeoutMillis + " " + url;
            }
            Process proc = Runtime.getRuntime().exec(pingStr);
            // Starts non-zero, so an interrupted wait counts as unreachable.
            int returnVal = 1;
            try {
                returnVal = proc.waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(PingUtilities.class.getName()).log(Level.SEVERE,null,ex);
            }
            // exit code 0 means the host answered
            result = returnVal == 0;
        } catch (UnknownHostException e) {
        } catch (IOException e) {

        }
        // The elapsed time includes starting the process, not just the network wait.
        System.out.println("tempo trascorso [PING]:" + (System.currentTimeMillis() - start));
        return result;
    }
}
