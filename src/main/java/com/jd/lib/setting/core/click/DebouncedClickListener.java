/*
 * Base click listener that lets one click through and then ignores clicks until ENABLE_AGAIN runs
 * on the view's handler. The enabled flag is static, so all subclass instances share one window: a
 * click on any debounced view blocks the others too.
 */
package com.jd.lib.setting.core.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener
{
    static boolean enabled = true;
    private static long INTERVAL = 1000;
    private static final Runnable ENABLE_AGAIN = new EnableClickRunnable();

    @Override
    public final void onClick(View v)
    {
        if (enabled)
        {
            enabled = false;
            // postDelayed takes milliseconds, so an INTERVAL of 1000 gives a one-second lockout.
            // The flag is cleared and the reset scheduled before doClick, so a click made from
            // inside doClick is already blocked.
            v.postDelayed(ENABLE_AGAIN, INTERVAL);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
