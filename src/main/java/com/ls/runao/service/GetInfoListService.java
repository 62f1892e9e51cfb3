/*
 * Requests a page of information articles from the "article/getInfoList" endpoint and turns the
 * JSON reply into a GetInfoList.Response. The constructor fixes the URL and token from AppUrl, and
 * when AppConfig.isTestData is set it also registers a fixed JSON reply through setTestResponse.
 * fillInput copies fields of the GetInfoList.Request into named input parameters, leaving out
 * infoID when it is zero. JsonToBean then parses the reply text with Gson into the response bean.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 获取资讯列表业务类
 *
 */
public class GetInfoListService extends HttpCommonService<GetInfoList.Request, GetInfoList.Response> {

    /**
     * Sets up the call once per instance: the request given here is the one fillInput later reads
     * back through getRequest(), and the URL, token and optional test reply are all fixed before
     * the object is returned.
     */
    public GetInfoListService(Context context, GetInfoList.Request request) {
        super(context, request);
        // The endpoint path is resolved through AppUrl.getUrl, so the rest of the address comes
        // from AppUrl rather than from this class.
        setUrl(AppUrl.getUrl("article/getInfoList"));
        // AppUrl.token is read here, when the service is built, not at the point the request is
        // sent.
        setToken(AppUrl.token);
        // The test-data switch is checked once per construction; when it is false setTestResponse
        // is never called for this instance.
        if (AppConfig.isTestData) {
            // Fixed reply with the top-level keys rtnCode "10000", rtnMsg and total 1, plus a rows
            // array holding one article with infoId, infoType "4", title, an HTML content body,
            // status, empNo, createTime, and infoCoverPath and infoSource set to null. The quotes
            // inside content are written as \\\" so that the Java literal yields \" and the string
            // stays valid JSON.
            String json = "{\"rtnCode\": \"10000\",\"rtnMsg\": \"操作成功！\",\"total\": 1,\"rows\": [{\"infoId\": 868,\"infoType\": \"4\",\"title\": \"关于示例\",\"content\": \"<p><img src=\\\"http://203.0.113.10:7777/image/20190816115053321.jpg\\\" style=\\\"width: 100%;\\\"><br></p><p><strong style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 16px;\\\">关于示例&nbsp;&nbsp;</strong><br></p><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑;\\\">About us<br style=\\\"margin: 0px; padding: 0px;\\\">&nbsp; &nbsp; &nbsp; &nbsp;</span></span><span style=\\\"font-size: 14px; font-family: 微软雅黑; color: rgb(128, 128, 128);\\\">示例供电股份有限公司成立于2009年，主要从事10千伏配网工程，拥有高、低压开关柜等设备生产资质和三级《承装(修、试)电力设施许可证》资质。经过多年摸索，示例供电公司在配网施工过程中对各类电力用户的需求有了深入了解，为今天开拓配售电市场积累了经验、奠定了基础。</span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑;\\\"><span style=\\\"font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp;2015年3月，国务院下发《关于进一步深化电力体制改革的若干意见(中发〔2015〕9号)文》后，示例供电公司按照国家电力体制改革的指导思想和总体目标、基本原则，在机构设置、经营管理方面做了充分适应配售电市场发展的准备工作。</span></span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑;\\\"><span style=\\\"font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp;今后，示例供电公司将按照电力体制改革市场化发展的基本原则，公司内部做到制度健全、管理规范、财务透明，并自愿遵守电力行业各项法律法规和技术规范、标准，秉承诚信经营理念，为各类电力用户提供高效、优质服务。</span></span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\">&nbsp;</div><h4 style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"font-size: 16px;\\\"><strong>示例目标</strong></span></h4><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑;\\\">Our goals</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 示例的目标是按照国家电力体制改革指导思想和总体目标、基本原则，成立、发展对社会、用电单位、股东和员工负责任的私营上市供电公司。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\">&nbsp;</div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\">&nbsp;</div><h4 style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"font-size: 16px;\\\"><strong>示例职责</strong></span></h4><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑;\\\">Our responsibilities</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 1.示例的职责是赶超国际先进供电水平，通过努力不断提高供电可靠性和稳定性。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 2.增强环保意识，减少污染，为社会提供绿色能源。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 3.管理规范、诚信经营，为股东和员工增加收入。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\">&nbsp;</div><h4 style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"font-size: 16px;\\\"><strong>示例价值观</strong></span></h4><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑;\\\">Our values</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 1.创造员工之间和谐的工作氛围，保持沟通，互相帮助，让企业成为和谐的大家庭。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 2.我们建立并重视长远的合作单位和个人关系。以尊重和诚信取得用电单位、股东以及和我们相关联的所有人士的信任和支持。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 3.我们紧随设备技术的升级、换代，加强学习，提高进步，以满足新的市场需要。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 4.我们以合理的供电方案减少对社区和道路景观的占地，避免对环境造成破坏和污染。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 5.我们始终提供可靠的供电服务，避免因为停电影响居民的生活、生产。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 6.我们完全按上市公司的要求规范公司管理，诚实、详细披露财务信息，宁愿放弃利益也不违反法律法规。</span></span></div><div style=\\\"color: rgb(34, 34, 34); font-family: &quot;Microsoft Yahei&quot;, 微软雅黑, SimSun, Arial, tahoma, arial; font-size: 14px;\\\"><span style=\\\"color: rgb(128, 128, 128);\\\"><span style=\\\"font-family: 微软雅黑; font-size: 14px;\\\">&nbsp; &nbsp; &nbsp; &nbsp; 7.我们是负责任的供电企业，为人们的生活、生产源源不断提供电力支持而感到自豪。</span></span></div><p>\\n              \\n            </p>\",\"status\": \"1\",\"empNo\": \"4C0D2DB27EB307EF45DE5AE2F6A7B080\",\"createTime\": \"2021-06-16 09:40:09\",\"infoCoverPath\": null,\"infoSource\": null}]}";
            // Hands the fixed string to the base class; this happens only under the test-data
            // switch.
            setTestResponse(json);
        }
    }

    /**
     * Maps the request onto wire parameter names; when getRequest() returns null nothing is put,
     * so no infoType, paging or ID values are added.
     */
    @Override
    protected void fillInput() {
        if (null != getRequest()) {
            GetInfoList.Request req = getRequest();
            // infoType is put whenever a request exists, with no check on its value.
            putInputParam("infoType", req.getInfoType());
            // Zero is treated as no article ID: an ID of 868 puts infoID=868, while 0 leaves the
            // key out so only infoType, pageNum and pageSize are put.
            if(req.getInfoID() != 0){
                putInputParam("infoID", req.getInfoID());
            }
            // The request's page number goes out under the key "pageNum", not "pageNo"; renaming
            // either side means keeping both in step.
            putInputParam("pageNum", req.getPageNo());
            putInputParam("pageSize", req.getPageSize());
        }
    }

    /**
     * Nothing here catches parse errors, so any JsonParseException from the conversion propagates
     * to the caller.
     */
    @Override
    public GetInfoList.Response JsonToBean(String res) throws JsonParseException {
        // The anonymous TypeToken subclass captures GetInfoList.Response as a Type for Gson; the
        // empty braces are what create that subclass.
        return GsonUtils.getBean(res, new TypeToken<GetInfoList.Response>() {
        }.getType());
    }
}
