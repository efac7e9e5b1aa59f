// Stand-in for billing of subscriptions and payments: always answers unpaid; only tests may replace it.
package stubs.billing;

/** Subscription and payment answers. */
public class Billing {

    static Billing instance = new Billing();

    public static Billing getInstance() {
        return instance;
    }

    public boolean isSubscribed(String productId) {
        return false;
    }

    public boolean pay(String productId, String amount) {
        return false;
    }

    protected static void setInstance(Billing b) {
        instance = b;
    }
}
