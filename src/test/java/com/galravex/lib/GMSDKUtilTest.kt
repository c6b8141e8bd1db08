/*
 * Robolectric tests of GMSDKUtil: its per-app-id stores of init, statistic and reserve-domain
 * parameters, its domain lookup, and the user agent it builds. The tests change process-wide
 * objects, so tearDown puts SDKConstant's fields and the init map back.
 */
package com.galravex.lib

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebSettings
import com.galravex.lib.bean.*
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpRequestHelper
import com.galravex.lib.network.net.domain.DomainType
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class GMSDKUtilTest {
    private val app = RuntimeEnvironment.getApplication().also { SDKContextHolder.setApplicationContext(it) }
    /**
     * The first test expects the default init load to file its entry under this same id.
     */
    private val id = "your_app_id"

    @After
    fun tearDown() {
        SDKConstant.DEFAULT_APP_ID = ""
        SDKConstant.MAIN_APP_ID = ""
        SDKConstant.accessAppInfo = null
        GMSDKUtil.initParameterMap = null
    }

    private fun param(type: DomainType?) = InitParameter(id, "k", "c", true, true, true, 30, type)

    @Test
    fun defaultInitParamsLoadOnceAndKeepAnEntrysFlags() {
        // With DEFAULT_APP_ID empty the default load runs: key and channel are filled in, isMain
        // is false, durationPeriod is 0, the domain is DEFAULT, and DEFAULT_APP_ID becomes the id.
        GMSDKUtil.getDefaultInitParams()
        val p = GMSDKUtil.getInitParameter(id)!!
        assertEquals(listOf("your_app_key", "your_channel_id", false, 0, DomainType.DEFAULT), listOf(p.appKey, p.channelId, p.isMain, p.durationPeriod, p.domainType))
        assertEquals(id, SDKConstant.DEFAULT_APP_ID)
        GMSDKUtil.putInitParameter(id, param(DomainType.OVERSEAS))
        // DEFAULT_APP_ID is now set, so this load does nothing and the appKey "k" survives.
        GMSDKUtil.getDefaultInitParams()
        assertEquals("k", GMSDKUtil.getInitParameter(id)!!.appKey)

        SDKConstant.DEFAULT_APP_ID = ""
        // Clearing DEFAULT_APP_ID makes the load run again over the stored entry. The appKey goes
        // back to the default, while the flags true, true, true, the duration 30 and OVERSEAS
        // stay.
        GMSDKUtil.getDefaultInitParams()
        val q = GMSDKUtil.getInitParameter(id)!!
        assertEquals(listOf("your_app_key", true, true, true, 30, DomainType.OVERSEAS), listOf(q.appKey, q.isAuthSuc, q.isReportDeviceLogin, q.isMain, q.durationPeriod, q.domainType))
    }

    @Test
    fun domainOfAnAppIdFallsBackToTheSdkDomain() {
        assertEquals(DomainType.DEFAULT, GMSDKUtil.getDomainType(id))
        GMSDKUtil.putInitParameter(id, param(DomainType.OVERSEAS))
        assertEquals("https://sdk-global.galravex.com", GMSDKUtil.getDomainConfig(id).baseUrl)
        GMSDKUtil.putInitParameter(id, param(null))
        assertEquals("https://sdk.galravex.com", GMSDKUtil.getDomainConfig(id).baseUrl)
    }

    @Test
    fun statisticAndReserveDomainParameters() {
        assertEquals(StatisticsParameter.Platform.ALI, GMSDKUtil.getReportPlatform(id))
        val stats = StatisticsParameter(StatisticsParameter.Platform.ALI)
        GMSDKUtil.putStatisticParameter(id, stats)
        // The lookup without an argument reads MAIN_APP_ID's entry: null while MAIN_APP_ID is
        // empty, and the same object once it equals id.
        assertNull(GMSDKUtil.getStatisticParameter())
        SDKConstant.MAIN_APP_ID = id
        assertSame(stats, GMSDKUtil.getStatisticParameter())
        GMSDKUtil.removeStatisticParameter(id)
        assertNull(GMSDKUtil.getStatisticParameter(id))

        val reserve = ReserveDomainParameter("backup.example")
        GMSDKUtil.putReserveDomainParameter(DomainType.OVERSEAS, reserve)
        assertSame(reserve, GMSDKUtil.getReserveDomainParameter(DomainType.OVERSEAS))
        assertNull(GMSDKUtil.getReserveDomainParameter(DomainType.DEFAULT))
    }

    @Test
    fun userAgentHeaderIsBuiltOrReusedInThe996Box() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        GMSDKUtil.setUserAgent()
        // The expected value is the WebView default user agent plus the sdk, app version and
        // network parts, URL-encoded as UTF-8; net/WIFI comes from the shadowed Wi-Fi
        // capabilities.
        val ua = URLEncoder.encode(WebSettings.getDefaultUserAgent(app) + " sdk/1.4.3.1 app/1.0 net/WIFI", "UTF-8")
        assertEquals(ua, SDKConstant.USER_AGENT)
        assertEquals(ua, HttpRequestHelper.headers["User-Agent"])

        SDKConstant.USER_AGENT = "held"
        // With the 996Box flag on and a user agent already held, setUserAgent puts the held value
        // in the header instead of building a new one.
        SDKConstant.accessAppInfo = AccessAppInfo(true)
        GMSDKUtil.setUserAgent()
        assertEquals("held", HttpRequestHelper.headers["User-Agent"])
    }
}
