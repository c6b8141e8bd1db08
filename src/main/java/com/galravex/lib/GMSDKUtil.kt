/*
 * A process-wide store for SDK configuration. It keeps init and statistics parameters keyed by
 * appId, and reserve-domain parameters keyed by DomainType, in maps that are created lazily on
 * first put. Lookups fall back to defaults: the domain type from HttpConstant.SDK_DOMAIN, the ALI
 * report platform, and SDKConstant.MAIN_APP_ID for statistics. getDefaultInitParams seeds an entry
 * from string resources until SDKConstant.DEFAULT_APP_ID is filled. setUserAgent builds the
 * User-Agent header and registers it with HttpRequestHelper.
 */
package com.galravex.lib

import android.webkit.WebSettings
import com.galravex.lib.bean.InitParameter
import com.galravex.lib.bean.ReserveDomainParameter
import com.galravex.lib.bean.StatisticsParameter
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.HttpRequestHelper
import com.galravex.lib.network.net.domain.DomainConfig
import com.galravex.lib.network.net.domain.DomainConfigFactory
import com.galravex.lib.network.net.domain.DomainType
import com.galravex.lib.util.ProxyUtils
import com.galravex.lib.util.deviceutils.GMAppVersionUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object GMSDKUtil {
    private const val TAG = "GMSDKUtil"
    var USE_SECURITY_MODULE = true

    val SDKVersionCode: Int
        get() = 20260130
    val SDKVersionName: String
        get() = "1.4.3.1"

    var inited = false

    /**
     * 初始化参数表
     */
    var initParameterMap: MutableMap<String/*appId*/, InitParameter>? = null

    /**
     * Stays null until the first putStatisticParameter call; until then, reads return null or the
     * ALI default.
     */
    private var statisticsParameterMap: MutableMap<String/*appId*/, StatisticsParameter>? = null

    /**
     * Keyed by DomainType rather than appId, so every app that uses the same domain type shares
     * one entry.
     */
    private var reserveDomainParameterMap: MutableMap<DomainType, ReserveDomainParameter>? = null

    @JvmStatic
    fun getDefaultInitParams() {
        // DEFAULT_APP_ID is set only at the end of a successful run, so later calls return early.
        // A failed run leaves it blank, so the next call retries.
        if (SDKConstant.DEFAULT_APP_ID.isNotBlank()) {
            return
        }

        try {
            val context = SDKContextHolder.getApplicationContext()
            // Context.getString needs an int resource id, so ProxyUtils.getString here supplies
            // the id that is looked up by the given name.
            val appId = context.getString(ProxyUtils.getString(context,"app_id"))
            val appKey = context.getString(ProxyUtils.getString(context,"app_key"))
            val channelId = context.getString(ProxyUtils.getString(context,"channel_id"))
            // Flags from an existing entry for this appId are kept. Without an entry they become
            // false, 0 and DomainType.DEFAULT, while appKey and channelId are always replaced.
            val initParameter = getInitParameter(appId)
            val isAuthSuc = initParameter?.isAuthSuc ?: false
            val isReportDeviceLogin = initParameter?.isReportDeviceLogin ?: false
            val isMain = initParameter?.isMain ?: false
            val durationPeriod = initParameter?.durationPeriod ?: 0
            putInitParameter(appId, InitParameter(appId, appKey, channelId, isAuthSuc, isReportDeviceLogin, isMain, durationPeriod,initParameter?.domainType ?: DomainType.DEFAULT))
            SDKConstant.DEFAULT_APP_ID = appId
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun getInitParameter(appId: String?): InitParameter? {
        if (appId == null) {
            return null
        }
        if (initParameterMap == null) {
            return null
        }
        // Returns null both when no parameter has been stored yet and when this appId has no
        // entry.
        return initParameterMap!![appId]
    }

    @JvmStatic
    fun putInitParameter(appId: String, initParameter: InitParameter) {
        if (initParameterMap == null) {
            initParameterMap = mutableMapOf()
        }
        initParameterMap!![appId] = initParameter
    }

    @JvmStatic
    fun removeInitParameter(appId: String?) {
        if (appId == null) {
            return
        }
        // Does nothing if the map was never created.
        initParameterMap?.remove(appId)
    }

    fun getDomainConfig(appId: String?): DomainConfig {
        // The domain type picked below decides which DomainConfig the factory returns.
        return DomainConfigFactory.getDomainConfig(getDomainType(appId))
    }

    fun getDomainType(appId: String?): DomainType {
        val domainType = if (appId != null) {
            initParameterMap?.get(appId)?.domainType
        } else null
        // Falls back to the global SDK_DOMAIN setting when appId is null or has no stored entry.
        return domainType ?: DomainType.fromValue(HttpConstant.SDK_DOMAIN)
    }

    fun getReportPlatform(appId: String?): StatisticsParameter.Platform {
        val reportPlatform = if (appId != null) {
            statisticsParameterMap?.get(appId)?.reportPlatform
        } else null
        return reportPlatform ?: StatisticsParameter.Platform.ALI
    }

    fun getStatisticParameter(appId: String? = null): StatisticsParameter? {
        // A null appId reads the main app's entry; the result is null if that entry or the map is
        // missing.
        return statisticsParameterMap?.get(appId ?: SDKConstant.MAIN_APP_ID)
    }

    fun putStatisticParameter(appId: String, statisticsParameter: StatisticsParameter) {
        // Creates the map on the first put, then writes it back so later puts reuse it.
        val map = statisticsParameterMap ?: mutableMapOf<String, StatisticsParameter>()
        map[appId] = statisticsParameter
        statisticsParameterMap = map
    }

    fun removeStatisticParameter(appId: String?) {
        if (appId != null) {
            statisticsParameterMap?.remove(appId)
        }
    }

    fun getReserveDomainParameter(domainType: DomainType): ReserveDomainParameter? {
        return reserveDomainParameterMap?.get(domainType)
    }

    fun putReserveDomainParameter(
        domainType: DomainType,
        reserveDomainParameter: ReserveDomainParameter
    ) {
        val map = reserveDomainParameterMap ?: mutableMapOf<DomainType, ReserveDomainParameter>()
        map[domainType] = reserveDomainParameter
        reserveDomainParameterMap = map
    }

     @Throws(UnsupportedEncodingException::class)
     fun setUserAgent() {
         // For this app type, the header uses whatever USER_AGENT was stored earlier and skips
         // building a new one.
         if (SDKConstant.accessAppInfo?.is996Box() == true) {
             HttpRequestHelper.addHeader("User-Agent", SDKConstant.USER_AGENT)
             return
         }
         val context = SDKContextHolder.getApplicationContext()
         // UA格式：正常浏览器UA  + sdk/SDK版本号 + app/游戏版本号 + net/网络类型
         val ua =
             URLEncoder.encode(
                 WebSettings.getDefaultUserAgent(context)
                     + " sdk/" + SDKVersionName
                     + " app/" + GMAppVersionUtils.getVersionName(context)
                     + " net/" + DeviceInfoConstant.NETWORK_TYPE,
                 StandardCharsets.UTF_8.name()
             )
         // Stored globally so later calls, including the early-return branch above, send the same
         // encoded value.
         SDKConstant.USER_AGENT = ua

         HttpRequestHelper.addHeader("User-Agent", SDKConstant.USER_AGENT)
     }
}
