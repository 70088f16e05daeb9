/*
 * Groups four optional payment contact strings, one per channel, read and written through plain
 * getters and setters; it is not Serializable.
 */
package app.model;

public final class PaymentMethods {

    private String gPay;
    private String phonePe;
    private String payTm;
    private String whatsApp;

    public PaymentMethods() {
    }

    public String getPayTm() {
        return payTm;
    }

    public String getPhonePe() {
        return phonePe;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public String getgPay() {
        return gPay;
    }

    public void setPayTm(String payTm) {
        this.payTm = payTm;
    }

    public void setPhonePe(String phonePe) {
        this.phonePe = phonePe;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    public void setgPay(String gPay) {
        this.gPay = gPay;
    }

    /**
     * Arguments follow field order: gPay, phonePe, payTm, whatsApp. This differs from the order in
     * which the getters are listed.
     */
    public PaymentMethods(String gPay, String phonePe, String payTm, String whatsApp) {
        this.gPay = gPay;
        this.phonePe = phonePe;
        this.payTm = payTm;
        this.whatsApp = whatsApp;
    }
}
