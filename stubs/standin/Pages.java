/*
 * Part of the backend stand-in (tests and local runs): the plain HTML pages the app opens in its
 * WebView (service agreement, about, FAQ with the service phone as a tel: link).
 */
package standin;

class Pages {

    /** The page at this path, or null when the path is not a page. */
    static String page(String path, String query) {
        String phone = Store.get().servicePhone;
        switch (path) {
            case "static/service.html":
                return html("用户服务协议", "<h3>快速注册协议</h3>"
                        + "<p>使用手机号验证码登录即表示您同意注册账号，并同意本协议。</p>"
                        + "<p>1. 您应提供真实有效的手机号码，并妥善保管验证码与密码。</p>"
                        + "<p>2. 订餐、支付、退款按食堂公布的规则处理。</p>"
                        + "<p>3. 我们仅在提供服务所需的范围内使用您的信息。</p>");
            case "static/about.html":
                return html("关于我们", "<p>食堂订餐：预订三餐、现炒点菜、余额与签单支付。</p>"
                        + "<p>客服电话：<a href=\"tel:" + phone + "\">" + phone + "</a></p>");
            case "cms/FAQList":
                return html("常见问题", "<h4>如何订餐？</h4><p>在首页选择食堂、日期和餐别，加入购物车后结算。</p>"
                        + "<h4>如何取消订单？</h4><p>未到用餐时间的订单可在订单详情中取消，已支付金额原路退回。</p>"
                        + "<h4>如何认证员工身份？</h4><p>在“我的”中进入资料认证，选择单位、部门与职务并填写姓名。</p>"
                        + "<h4>还有疑问？</h4><p>请致电客服：<a href=\"tel:" + phone + "\">" + phone + "</a></p>");
            case "static/redpackage.html":
                return html("红包活动", "<p>" + Store.get().activity.get("receiveMsg").getAsString() + "</p>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }
}
