package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the server's crmbusi/ endpoints: customer verification and query passwords,
 * standard codes (service phone, outlets), accounts bound to a user, supply applications with
 * their flow nodes, the service list, metering points, contract files, the address tree and
 * repair orders.
 */
class CrmArea implements Api.Area {

    @Override
    public void register(Api api) {
        // Progress, repair and outlets open without a login, and the service phone is read at start
        api.open(this, "crmbusi/getStandardCodeList", "crmbusi/getConsListByUserId", "crmbusi/getFlowLIST",
                "crmbusi/getFlowDetail", "crmbusi/queryAddrList", "crmbusi/saveMalfInfo");
        api.guarded(this, "crmbusi/custVerify", "crmbusi/modifyPwd", "crmbusi/queryServ", "crmbusi/openOrCloseServ",
                "crmbusi/onlineOpen", "crmbusi/queryFileInfo", "crmbusi/queryMpMtrInfo");
    }

    @Override
    public JsonElement answer(String path, Api.Call call) throws Api.Failure {
        Store store = Store.get();
        switch (path) {
            case "crmbusi/custVerify": {
                Store.Account account = store.account(call.need("consNo", "户号"));
                String mode = call.str("verifyMode");
                String code = call.need("code", mode.equals("02") ? "验证码" : "查询密码");
                if (mode.equals("01")) {
                    if (!code.equals(account.queryPwd)) {
                        throw new Api.Failure("查询密码错误");
                    }
                } else if (mode.equals("02")) {
                    store.useSms(account.phone, code, null, false);
                } else {
                    throw new Api.Failure("不支持的认证方式");
                }
                return Api.done("认证成功");
            }
            case "crmbusi/modifyPwd": {
                Store.Account account = store.account(call.need("consNo", "户号"));
                if (!account.queryPwd.equals(call.need("oldQueryPwd", "原查询密码"))) {
                    throw new Api.Failure("原查询密码错误");
                }
                String password = call.need("newQueryPwd", "新查询密码");
                store.useSms(account.phone, call.need("code", "验证码"), null, false);
                account.queryPwd = password;
                return Api.done("查询密码修改成功");
            }
            case "crmbusi/getStandardCodeList": {
                List<JsonObject> list = store.codes.get(call.str("codeType"));
                JsonObject data = new JsonObject();
                data.add("codeList", Store.GSON.toJsonTree(list == null ? new ArrayList<JsonObject>() : list));
                return Api.ok(data);
            }
            case "crmbusi/getConsListByUserId": {
                JsonArray list = new JsonArray();
                Store.User user = store.user(call.str("userId"));
                for (Store.Binding binding : user == null ? new ArrayList<Store.Binding>() : user.bindings) {
                    Store.Account account = store.account(binding.consNo);
                    list.add(Api.obj("consNo", account.consNo, "consName", account.consName,
                            "consAlias", binding.consAlias, "phone", account.phone));
                }
                return Api.ok(list);
            }
            case "crmbusi/getFlowLIST": {
                JsonArray list = new JsonArray();
                for (Store.Flow flow : store.flows) {
                    if (flow.userId.equals(call.str("userId"))) {
                        list.add(Api.obj("appNo", flow.appNo, "processName", flow.processName,
                                "processState", flow.processState, "beginDate", flow.beginDate, "unit", flow.unit));
                    }
                }
                return Api.ok(list);
            }
            case "crmbusi/getFlowDetail": {
                for (Store.Flow flow : store.flows) {
                    if (flow.appNo.equals(call.str("appNo"))) {
                        return Api.ok(flow.nodes);
                    }
                }
                throw new Api.Failure("申请编号不存在");
            }
            case "crmbusi/queryServ": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject service : store.services) {
                    JsonObject row = service.deepCopy();
                    boolean on = service.get("serviceCode").getAsString().equals("01") && !call.user.bindings.isEmpty();
                    row.addProperty("turnFlag", on ? "1" : "0");
                    list.add(row);
                }
                return Api.ok(list);
            }
            case "crmbusi/openOrCloseServ": {
                Store.Account account = store.account(call.need("consNo", "户号"));
                Store.Binding found = null;
                for (Store.Binding binding : call.user.bindings) {
                    found = binding.consNo.equals(account.consNo) ? binding : found;
                }
                if (call.str("turnFlag").equals("1")) {
                    if (!account.consName.equals(call.need("consName", "户名"))) {
                        throw new Api.Failure("户号与户名不符");
                    }
                    if (found != null) {
                        throw new Api.Failure("该户号已绑定");
                    }
                    store.useSms(account.phone, call.need("veryCode", "验证码"), call.str("veryCodeId"), false);
                    Store.Binding binding = new Store.Binding();
                    binding.consNo = account.consNo;
                    binding.consAlias = call.str("consAlias");
                    call.user.bindings.add(binding);
                    return Api.done("绑定成功");
                }
                if (found == null) {
                    throw new Api.Failure("未绑定该户号");
                }
                call.user.bindings.remove(found);
                return Api.done("解绑成功");
            }
            case "crmbusi/onlineOpen": {
                Store.Place city = store.cityOf(call.need("elecAddr", "用电地址"));
                if (city == null) {
                    throw new Api.Failure("用电地址有误");
                }
                String busType = call.str("busType");
                if (!busType.equals("0101") && !busType.equals("0103")) {
                    throw new Api.Failure("业务类型有误");
                }
                String[][] fields = {{"name", "申请人"}, {"detailAddr", "详细地址"}, {"applyCap", "申请容量"},
                        {"contactName", "联系人"}, {"contactPhone", "联系电话"}};
                for (String[] field : fields) {
                    call.need(field[0], field[1]);
                }
                Store.Flow flow = new Store.Flow();
                flow.appNo = Store.number("");
                flow.userId = call.user.userId;
                flow.processName = busType.equals("0101") ? "低压居民新装" : "高压新装";
                flow.processState = "进行中";
                flow.beginDate = Store.now();
                flow.unit = city.label + "供电公司";
                flow.apply = call.body;
                String[] nodes = busType.equals("0101")
                        ? new String[]{"业务受理", "现场勘查", "装表接电"}
                        : new String[]{"业务受理", "现场勘查", "供电方案答复", "竣工检验", "装表接电"};
                for (int i = 0; i < nodes.length; i++) {
                    flow.nodes.add(Api.obj("nodeName", nodes[i], "nodeState", i == 0 ? "已完成" : i == 1 ? "进行中" : "未开始",
                            "beginDate", i < 2 ? flow.beginDate : "", "endDate", i == 0 ? flow.beginDate : ""));
                }
                store.flows.add(0, flow);
                return Api.ok(Api.obj("appNo", flow.appNo));
            }
            case "crmbusi/queryFileInfo": {
                for (JsonObject contract : store.contracts) {
                    if (contract.get("cnrtNo").getAsString().equals(call.str("cnrtNo"))) {
                        return Api.ok(contract);
                    }
                }
                throw new Api.Failure("未查询到合同信息");
            }
            case "crmbusi/queryMpMtrInfo":
                return Api.ok(store.account(call.need("consNo", "户号")).mps);
            case "crmbusi/queryAddrList":
                return Api.ok(store.places);
            case "crmbusi/saveMalfInfo": {
                store.account(call.need("consNo", "户号"));
                call.need("contactName", "联系人");
                call.need("contactPhone", "联系电话");
                if (store.cityOf(call.need("malfAddr", "报修地址")) == null) {
                    throw new Api.Failure("报修地址有误");
                }
                call.need("malfDetailAddr", "详细地址");
                JsonObject repair = call.body.deepCopy();
                repair.addProperty("appNo", Store.number("BX"));
                repair.addProperty("createTime", Store.now());
                store.repairs.add(repair);
                return Api.ok(Api.obj("appNo", repair.get("appNo").getAsString()));
            }
            default:
                throw new Api.Failure("未知接口");
        }
    }
}
