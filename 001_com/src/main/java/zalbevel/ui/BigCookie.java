/*
 * Servlet cookie whose constructor sets a max age of 365 days (31,536,000 seconds), so it outlives
 * the browser session.
 */
package zalbevel.ui;

import javax.servlet.http.Cookie;

public class BigCookie extends Cookie
{
    public static final int SECONDS_PER_YEAR = 365 * 24 * 60 * 60;  // in seconds

    public BigCookie(String name, String value)
    {
        super(name, value);
        this.setMaxAge(SECONDS_PER_YEAR); // expire after one year
    }
}
