package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the server's auth/ endpoints and its SMS gateway: log in by password or SMS code
 * (a random token each time), the user record, register, SMS codes, password and phone changes,
 * profile edits and closing the account. Passwords arrive as the app's MD5 hex of the raw text.
 */
class AuthArea implements Api.Area {

    @Override
    public void register(Api api) {
        api.open(this, "auth/login", "auth/loginSms", "auth/registered", "auth/getVeryCode", "auth/forgetPassword");
        api.guarded(this, "auth/queryUser/", "auth/modifyPwd", "auth/modifyPhone", "auth/modifyUser", "auth/closeAccount");
    }

    @Override
    public JsonElement answer(String path, Api.Call call) throws Api.Failure {
        Store store = Store.get();
        switch (path) {
            case "auth/login":
            case "auth/loginSms": {
                Store.User user = store.userByPhone(call.need("phoneNo", "手机号"));
                String password = call.need("passWord", path.equals("auth/login") ? "密码" : "验证码");
                if (path.equals("auth/login")) {
                    if (user == null || !user.passWord.equalsIgnoreCase(password)) {
                        throw new Api.Failure("手机号或密码错误");
                    }
                } else {
                    if (user == null) {
                        throw new Api.Failure("该手机号未注册");
                    }
                    // the app sends the SMS code as it sends passwords: MyBaseActivity.getPwd's MD5 hex
                    store.useSms(user.phoneNo, password, null, true);
                }
                Store.Account first = first(store, user);
                JsonObject data = Api.obj("userId", user.userId, "token", store.newToken(user),
                        "name", user.username, "phoneNo", user.phoneNo, "custNo", first == null ? "" : first.custNo);
                return Api.ok(data);
            }
            case "auth/queryUser/": {
                Store.User user = call.rest.isEmpty() ? call.user : store.user(call.rest);
                if (user == null) {
                    throw new Api.Failure("用户不存在");
                }
                Store.Account first = first(store, user);
                return Api.ok(Api.obj("username", user.username, "email", user.email, "phoneNo", user.phoneNo,
                        "profPicture", user.profPicture, "custNo", first == null ? "" : first.custNo,
                        "custPhone", first == null ? "" : first.phone));
            }
            case "auth/registered": {
                String phone = phone(call.need("phoneNo", "手机号"));
                if (store.userByPhone(phone) != null) {
                    throw new Api.Failure("该手机号已注册");
                }
                Store.User user = new Store.User();
                user.username = call.need("username", "用户名");
                user.passWord = call.need("passWord", "密码");
                store.useSms(phone, call.need("veryCode", "验证码"), call.str("veryCodeId"), false);
                user.userId = UUID.randomUUID().toString();
                user.phoneNo = phone;
                user.email = call.str("email");
                user.profPicture = "";
                store.users.add(user);
                return Api.done("注册成功");
            }
            case "auth/getVeryCode": {
                String phone = phone(call.need("phoneNo", "手机号"));
                String type = call.str("type");
                if (type.equals("01") && store.userByPhone(phone) != null) {
                    throw new Api.Failure("该手机号已注册");
                }
                return Api.ok(Api.obj("veryCodeId", store.sendSms(phone).veryCodeId));
            }
            case "auth/forgetPassword": {
                Store.User user = store.userByPhone(call.need("phoneNo", "手机号"));
                if (user == null) {
                    throw new Api.Failure("该手机号未注册");
                }
                String password = call.need("newPassWord", "新密码");
                store.useSms(user.phoneNo, call.need("veryCode", "验证码"), call.str("veryCodeId"), false);
                user.passWord = password;
                store.dropTokens(user);
                return Api.done("密码重置成功");
            }
            case "auth/modifyPwd": {
                Store.User user = call.user;
                if (!user.passWord.equalsIgnoreCase(call.need("oldPwd", "原密码"))) {
                    throw new Api.Failure("原密码错误");
                }
                String password = call.need("newPwd", "新密码");
                if (!password.equals(call.str("newPwdConf"))) {
                    throw new Api.Failure("两次输入的新密码不一致");
                }
                user.passWord = password;
                store.dropTokens(user);
                return Api.done("密码修改成功");
            }
            case "auth/modifyPhone": {
                String phone = phone(call.need("newPhone", "新手机号"));
                if (store.userByPhone(phone) != null) {
                    throw new Api.Failure("该手机号已被注册");
                }
                store.useSms(phone, call.need("code", "验证码"), null, false);
                call.user.phoneNo = phone;
                return Api.done("手机号修改成功");
            }
            case "auth/modifyUser": {
                Store.User user = call.user;
                user.username = call.body.has("name") ? call.str("name") : user.username;
                user.email = call.body.has("email") ? call.str("email") : user.email;
                user.profPicture = call.body.has("profPicture") ? call.str("profPicture") : user.profPicture;
                return Api.done("修改成功");
            }
            case "auth/closeAccount": {
                if (!call.user.phoneNo.equals(call.need("phone", "手机号"))) {
                    throw new Api.Failure("只能注销本人的账号");
                }
                store.dropTokens(call.user);
                store.users.remove(call.user);
                return Api.done("账号已注销");
            }
            default:
                throw new Api.Failure("未知接口");
        }
    }

    /** The user's first bound account, null while none is bound. */
    static Store.Account first(Store store, Store.User user) {
        List<Store.Account> bound = store.bound(user);
        return bound.isEmpty() ? null : bound.get(0);
    }

    static String phone(String phone) throws Api.Failure {
        if (!phone.matches("1\\d{10}")) {
            throw new Api.Failure("手机号码格式不正确");
        }
        return phone;
    }
}
