/*
 * Finds the first non-loopback address of the requested family across the device's network
 * interfaces. It returns that address as an upper-case string, or an empty string if none is found
 * or the lookup fails.
 */
package app.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public abstract class NetworkAddress
{
    public static String getLocalIpAddress(boolean useIPv4)
    {
        String  result = "";

        // Every exception, including a null interface enumeration passed to Collections.list, is
        // swallowed and leaves the empty string.
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces)
            {
                for (InetAddress address : Collections.list(intf.getInetAddresses()))
                {
                    if (!address.isLoopbackAddress())
                    {
                        String  hostAddress = address.getHostAddress().toUpperCase();
                        boolean isIPv4      = address instanceof Inet4Address;

                        if (useIPv4)
                        {
                            if (isIPv4)
                            {
                                result = hostAddress;
                                break;
                            }
                        }
                        else if (!isIPv4)
                        {
                            // An IPv6 literal may end in a zone after '%', already upper-cased, so
                            // FE80::1%WLAN0 becomes FE80::1.
                            int delim = hostAddress.indexOf('%'); // drop ip6 zone suffix
                            result = delim<0 ? hostAddress : hostAddress.substring(0, delim);
                            break;
                        }
                    }
                }

                // The inner break only leaves the address loop; this check stops scanning further
                // interfaces once an address has been found.
                if (result.length() > 0)
                    break;
            }
        }
        catch (Exception e)
        {
        }

        return result;
    }
}
