/*
 * Decides where a tapped settings entry leads, based on its HomeConfig, and records the click.
 * handleJump checks two chat-service cases first, then branches on next. For "0", entries open
 * URLs, most of them by handing a runnable to LoginUserHelper.executeLoginRunnable. For "1",
 * entries go to an open-app scheme or to fixed in-app destinations. getInstance returns one shared
 * instance, which the nested holder class creates when it is first used.
 */
package com.jd.lib.setting.core.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.setting.core.R;
import com.jd.lib.setting.core.common.MtaReporter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkSettingHelper;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkDongDongHelper;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.widget.ToastUtils;

public final class SettingJumpHelper
{
    public static final class SingletonHolder
    {
        private static SettingJumpHelper instance = new SettingJumpHelper();
    }

    public SettingJumpHelper()
    {
    }

    public static SettingJumpHelper getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * Opens the web screen with the URL under "url"; an empty url or a null activity returns
     * without doing anything.
     */
    public static void openWebUrl(BaseActivity activity, String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
    }

    public final int jumpType = 6;

    /**
     * The order argument reaches only MtaReporter.reportConfigClick; a null config returns before
     * anything is launched or reported.
     */
    public final void handleJump(final BaseActivity activity, final HomeConfig homeConfig, int order)
    {
        if (homeConfig == null)
        {
            return;
        }
        // The DongDong route needs both the functionId match and isCanUseDongDong. When DongDong
        // can't be used, the entry goes on to the Jimi test and then to the next-based branches.
        // Neither chat branch reaches the click report at the bottom, which sits inside the final
        // else.
        if ("zaixiankefu".equals(homeConfig.functionId) && DeeplinkDongDongHelper.getInstance().isCanUseDongDong())
        {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new DongDongServiceRunnable(this, activity));
        }
        else if ("cd_jimi".equals(homeConfig.type)
                || "jimjiqi".equals(homeConfig.functionId))
        {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new JimiServiceRunnable(this, activity));
        }
        else
        {
            // next selects the handling. Any other value, including null, launches nothing but
            // still reaches the click report below.
            if (TextUtils.equals(homeConfig.next, "0"))
            {
                // An empty mUrl shows a toast and returns before the click report, so the failed
                // tap is not recorded.
                if (TextUtils.isEmpty(homeConfig.mUrl))
                {
                    String tipString;
                    // With no activity or no resources, the toast text falls back to an empty
                    // string.
                    if (activity == null || activity.getResources() == null)
                    {
                        tipString = "";
                    }
                    else
                    {
                        tipString = activity.getResources().getString(R.string.lib_setting_personal_jumpM_configurations_error);
                    }
                    ToastUtils.shortToast(activity, tipString);
                    return;
                }
                if ("shiyongbangzhu".equals(homeConfig.functionId)//使用帮助
                        || "yinsizhengce".equals(homeConfig.functionId))//隐私政策
                {
                    // These two open directly, without going through the login helper.
                    openWebUrl(activity, homeConfig.mUrl);
                }
                else if (TextUtils.equals(homeConfig.functionId, "zengshuizizhi")
                        || TextUtils.equals(homeConfig.functionId, "xiaobaixinyong")
                        || TextUtils.equals(homeConfig.functionId, "shimingrenzheng"))
                {
                    // mUrl was checked non-empty above, so the action alone picks the runnable:
                    // ParamActionWithPinRunnable when an action is set, OpenUrlFallbackRunnable
                    // otherwise.
                    String url = homeConfig.mUrl;
                    String action = homeConfig.action;
                    if (!TextUtils.isEmpty(url))
                    {
                        if (!TextUtils.isEmpty(action))
                        {
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new ParamActionWithPinRunnable(this, url, action, activity));
                        }
                        else if (!TextUtils.isEmpty(url))
                        {
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new OpenUrlFallbackRunnable(this, url, activity));
                        }
                    }
                }
                else
                {
                    String url = homeConfig.mUrl;
                    String action = homeConfig.action;

                    if (!TextUtils.isEmpty(url))
                    {
                        // The prefix test comes before the action test, so an openapp.jdmobile URL
                        // goes to OpenAppRunnable even when the entry also has an action.
                        if (url.startsWith("openapp.jdmobile"))
                        {
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new OpenAppRunnable(this, url, activity));
                        }
                        else if (!TextUtils.isEmpty(action))
                        {
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new ParamActionRunnable(this, url, action, activity));
                        }
                        else if (!TextUtils.isEmpty(url))
                        {
                            LoginUserHelper.getInstance().executeLoginRunnable(activity, new OpenUrlRunnable(this, url, activity));
                        }
                    }
                }
            }
            else if (TextUtils.equals(homeConfig.next, "1"))//配置Flag==1的跳转
            {
                // Open-app URLs are started as an Intent that carries only the parsed URI as data.
                // They are reported here and then return early, so the shared report below is not
                // sent a second time.
                if (JumpUtil.isOpenAppScheme(homeConfig.mUrl))
                {
                    String url = homeConfig.mUrl;
                    // A null activity skips the launch, but the click is still reported.
                    if (!TextUtils.isEmpty(url) && activity != null)
                    {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    }
                    if (TextUtils.isEmpty(homeConfig.eventId))
                    {
                        MtaReporter.reportConfigClick(activity, homeConfig, order);
                    }
                    else
                    {
                        MtaReporter.reportEventClick(activity, homeConfig.eventId, "", homeConfig.pageId);
                    }
                    return;
                }
                if ("yijianfankui".equals(homeConfig.functionId))//意见反馈
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("NEXT_JUMP_TO_MY_JD", false);
                    bundle.putString("fromWhere", "1");
                    bundle.putString("from", "shezhi");
                    JumpUtil.execJumpByDes("feedback", activity, bundle);
                }
                else if ("guanyu".equals(homeConfig.functionId))//关于
                {
                    // The about screen is started with a null bundle.
                    DeepLinkSettingHelper.startAboutActivity(activity, null);
                }
                else if ("appFont".equals(homeConfig.functionId))//字体
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("functionId", homeConfig.functionId);
                    JumpUtil.execJumpByDes("personal_font_setting", activity, bundle);
                }
                else if (TextUtils.equals(homeConfig.functionId, "yinsishezhi"))//隐私设置
                {
                    Bundle bundle = new Bundle();
                    // The whole HomeConfig is passed, as a Serializable, so the privacy
                    // destination gets this entry's own data.
                    bundle.putSerializable("secSettingHomeconfig", homeConfig);
                    JumpUtil.execJumpByDes("privacypolicy", activity, bundle);
                }
            }

            // Each path that gets here is reported once. A set eventId selects reportEventClick,
            // with an empty second argument and the page id; otherwise reportConfigClick gets the
            // full config and the order. A next "1" entry that matches none of the four
            // functionIds launches nothing but is still reported.
            if (TextUtils.isEmpty(homeConfig.eventId))
            {
                MtaReporter.reportConfigClick(activity, homeConfig, order);
            }
            else
            {
                MtaReporter.reportEventClick(activity, homeConfig.eventId,  "", homeConfig.pageId);
            }
        }
    }
}
