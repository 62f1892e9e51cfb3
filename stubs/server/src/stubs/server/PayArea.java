package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the server's pay/ endpoints: an account's balance and arrears, its monthly usage
 * over the step tariff and its bills, orders (submit, the WeChat and Alipay app-pay parameters,
 * cancel, the order list). An order stays unpaid until the payment provider's notice, which
 * here only a test sends (/_stub/pay); then its bills are settled and the balance changes.
 */
class PayArea implements Api.Area {

    static final String UNPAID = "01", PAID = "02", CANCELLED = "03";

    @Override
    public void register(Api api) {
        api.guarded(this, "pay/query/baseCons", "pay/query/arrearBill", "pay/query/elecConsum", "pay/query/monthBill",
                "pay/order/submit", "pay/wechat/appPay", "pay/alipay/appPay", "pay/order/cancel", "pay/order/query");
    }

    @Override
    public JsonElement answer(String path, Api.Call call) throws Api.Failure {
        Store store = Store.get();
        switch (path) {
            case "pay/query/baseCons": {
                Store.Account account = store.account(call.need("consNo", "户号"));
                return Api.ok(Api.obj("consNo", account.consNo, "consName", account.consName, "elecAddr", account.elecAddr,
                        "balAmt", account.balAmt, "avaiBalAmt", account.balAmt, "oweAmt", Store.money(store.owed(account)),
                        "availableDate", Store.now()));
            }
            case "pay/query/arrearBill": {
                Store.Account account = store.account(call.need("consNo", "户号"));
                JsonArray list = new JsonArray();
                for (Store.Bill bill : account.bills) {
                    if (!bill.paid) {
                        list.add(Api.obj("itemName", bill.rcvblYm.substring(0, 4) + "年" + bill.rcvblYm.substring(4) + "月电费",
                                "arrear", Store.money(store.amount(account, bill)), "rcvblAmtId", bill.rcvblAmtId,
                                "rcvblYm", bill.rcvblYm, "calcId", bill.rcvblAmtId));
                    }
                }
                return Api.ok(list);
            }
            case "pay/query/elecConsum": {
                Store.Account account = store.account(call.need("consNo", "户号"));
                String month = call.need("billingMonth", "账单月份");
                for (Store.Bill bill : account.bills) {
                    if (bill.rcvblYm.equals(month)) {
                        return Api.ok(consumption(store, account, bill));
                    }
                }
                throw new Api.Failure("该月暂无电量电费信息");
            }
            case "pay/query/monthBill": {
                Store.Account account = store.account(call.need("consNo", "户号"));
                List<JsonObject> rows = new ArrayList<>();
                for (Store.Bill bill : account.bills) {
                    String amount = Store.money(store.amount(account, bill));
                    rows.add(Api.obj("rcvblAmtId", bill.rcvblAmtId, "rcvblYm", bill.rcvblYm, "consNo", account.consNo,
                            "elecTypeCodeName", account.elecTypeCodeName, "tPq", String.valueOf(store.usage(account, bill)),
                            "rcvblAmt", amount, "rcvedAmt", bill.paid ? amount : "0.00", "oweAmt", bill.paid ? "0.00" : amount,
                            "settleFlag", bill.paid ? "02" : "01", "settleFlagName", bill.paid ? "已结清" : "未结清",
                            "thisMrYmd", bill.thisMrYmd));
                }
                return Api.page(rows, call.num("pageNum", 1), call.num("pageSize", 10));
            }
            case "pay/order/submit":
                return submit(store, call);
            case "pay/wechat/appPay": {
                Store.Order order = payable(store, call);
                String nonce = Store.md5(order.orderNo + System.nanoTime());
                // The prepayId is a local number prefixed with "wx" rather than one issued by
                // WeChat Pay's order API, and the sign below follows WeChat's MD5 app-pay form but
                // uses the fixed key stubkey instead of a merchant's API key.
                JsonObject data = Api.obj("appId", "YOUR_WECHAT_APP_ID", "partnerId", "1900000109",
                        "prepayId", "wx" + Store.number(""), "package", "Sign=WXPay", "nonceStr", nonce,
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                String signed = "appid=" + data.get("appId").getAsString() + "&noncestr=" + nonce
                        + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + data.get("prepayId").getAsString()
                        + "&timestamp=" + data.get("timeStamp").getAsString() + "&key=stubkey";
                data.addProperty("sign", Store.md5(signed).toUpperCase());
                return Api.ok(data);
            }
            case "pay/alipay/appPay": {
                Store.Order order = payable(store, call);
                String content = "app_id=2021000000000000&biz_content="
                        + encode("{\"out_trade_no\":\"" + order.orderNo + "\",\"total_amount\":\"" + order.payAmt
                        + "\",\"subject\":\"电费缴纳\",\"product_code\":\"QUICK_MSECURITY_PAY\"}")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + encode(Store.now())
                        + "&version=1.0";
                return Api.ok(Api.obj("responseBody", content + "&sign=" + encode(sign(content))));
            }
            case "pay/order/cancel": {
                Store.Order order = order(store, call.need("orderNo", "订单号"));
                if (order.orderStatus.equals(PAID)) {
                    throw new Api.Failure("订单已支付，无法取消");
                }
                order.orderStatus = CANCELLED;
                return Api.done("订单已取消");
            }
            case "pay/order/query": {
                List<JsonObject> rows = new ArrayList<>();
                for (Store.Order order : store.orders) {
                    if ((call.str("consNo").isEmpty() || call.str("consNo").equals(order.consNo))
                            && (call.str("orderStatus").isEmpty() || call.str("orderStatus").equals(order.orderStatus))) {
                        rows.add(Api.obj("orderNo", order.orderNo, "consNo", order.consNo, "exchgTypeCode", order.exchgTypeCode,
                                "exchgTypeCodeName", order.exchgTypeCode.equals("01") ? "预存电费" : "缴纳电费",
                                "payTypeName", order.channelNo.equals("01") ? "支付宝" : "微信",
                                "exchgDate", order.exchgDate, "exchgAmt", order.exchgAmt, "orderStatus", order.orderStatus,
                                "orderStatusName", order.orderStatus.equals(PAID) ? "支付成功"
                                        : order.orderStatus.equals(CANCELLED) ? "已取消" : "待支付"));
                    }
                }
                return Api.page(rows, call.num("pageNo", 1), call.num("pageSize", 10));
            }
            default:
                throw new Api.Failure("未知接口");
        }
    }

    /** The step bases and what the month used of each, and the charge lines per step. */
    static JsonObject consumption(Store store, Store.Account account, Store.Bill bill) {
        JsonArray steps = new JsonArray();
        int used = store.usage(account, bill), from = 0;
        for (Store.Step step : store.tariff) {
            steps.add(Api.obj("stepBaseName", step.name + "基数(kWh)", "stepBase", step.upTo == 0 ? "超出" + from : String.valueOf(step.upper() - from),
                    "stepUsedName", step.name + "已用(kWh)", "stepUsed", String.valueOf(step.share(used, from))));
            from = step.upper();
        }
        JsonObject data = new JsonObject();
        data.add("stepBaseList", steps);
        data.add("consumDetail", Store.GSON.toJsonTree(store.charges(account, bill)));
        return data;
    }

    static JsonElement submit(Store store, Api.Call call) throws Api.Failure {
        Store.Account account = store.account(call.need("consNo", "户号"));
        String channel = call.str("channelNo");
        if (!channel.equals("01") && !channel.equals("02")) {
            throw new Api.Failure("支付渠道有误");
        }
        Store.Order order = new Store.Order();
        order.exchgTypeCode = call.str("exchgTypeCode");
        BigDecimal pay = amount(call, "payAmt"), deduct = BigDecimal.ZERO;
        if (order.exchgTypeCode.equals("02")) {
            order.rcvblIds = call.list("rcvblIds");
            if (order.rcvblIds.isEmpty()) {
                throw new Api.Failure("请选择需要缴费的账单");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (String id : order.rcvblIds) {
                total = total.add(store.amount(account, unpaidBill(account, id)));
            }
            if (call.str("balDeductFlag").equals("1")) {
                BigDecimal balance = amount(call, "blcExchgAmt");
                if (balance.compareTo(new BigDecimal(account.balAmt)) > 0) {
                    throw new Api.Failure("可用余额不足");
                }
                deduct = balance.min(total);
            }
            if (pay.compareTo(total.subtract(deduct)) != 0) {
                throw new Api.Failure("缴费金额与所选账单不符");
            }
        } else if (order.exchgTypeCode.equals("01")) {
            if (pay.signum() <= 0) {
                throw new Api.Failure("预存金额必须大于0");
            }
        } else {
            throw new Api.Failure("缴费类型有误");
        }
        order.orderNo = Store.number("");
        order.userId = call.user.userId;
        order.consNo = account.consNo;
        order.channelNo = channel;
        order.payAmt = Store.money(pay);
        order.deductAmt = Store.money(deduct);
        order.exchgAmt = Store.money(pay.add(deduct));
        order.orderStatus = UNPAID;
        order.exchgDate = Store.now();
        store.orders.add(0, order);
        return Api.ok(Api.obj("orderNo", order.orderNo, "exchgAmt", order.exchgAmt));
    }

    /** The payment provider's notice that an order was paid: settles its bills or adds the prepayment. */
    static void settle(Store store, Store.Order order) throws Api.Failure {
        if (!order.orderStatus.equals(UNPAID)) {
            throw new Api.Failure("订单不是待支付状态");
        }
        Store.Account account = store.account(order.consNo);
        BigDecimal balance = new BigDecimal(account.balAmt);
        if (order.exchgTypeCode.equals("02")) {
            for (String id : order.rcvblIds) {
                unpaidBill(account, id).paid = true;
            }
            balance = balance.subtract(new BigDecimal(order.deductAmt));
        } else {
            balance = balance.add(new BigDecimal(order.payAmt));
        }
        account.balAmt = Store.money(balance);
        order.orderStatus = PAID;
        order.exchgDate = Store.now();
    }

    static Store.Order order(Store store, String orderNo) throws Api.Failure {
        for (Store.Order order : store.orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        throw new Api.Failure("订单不存在");
    }

    static Store.Order payable(Store store, Api.Call call) throws Api.Failure {
        Store.Order order = order(store, call.need("orderNo", "订单号"));
        if (!order.orderStatus.equals(UNPAID)) {
            throw new Api.Failure("订单已支付或已取消");
        }
        return order;
    }

    static Store.Bill unpaidBill(Store.Account account, String id) throws Api.Failure {
        for (Store.Bill bill : account.bills) {
            if (bill.rcvblAmtId.equals(id) && !bill.paid) {
                return bill;
            }
        }
        throw new Api.Failure("账单不存在或已缴清");
    }

    static BigDecimal amount(Api.Call call, String key) throws Api.Failure {
        try {
            return new BigDecimal(call.str(key).isEmpty() ? "0" : call.str(key));
        } catch (NumberFormatException e) {
            throw new Api.Failure("金额格式有误");
        }
    }

    static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /**
     * Alipay's RSA2 sign_type means a SHA256withRSA signature made with the merchant's private
     * key; this stub only Base64-encodes a plain SHA-256 digest of the content, so no key takes
     * part in it.
     */
    static String sign(String content) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
