/*
 * Reopens the shared debounce window by setting DebouncedClickListener.enabled back to true once
 * the posted delay has passed.
 */
package com.jd.lib.setting.core.click;

final class EnableClickRunnable implements Runnable
{
    @Override
    public void run()
    {
        DebouncedClickListener.enabled = true;
    }
}
