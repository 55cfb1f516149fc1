package com.torvavan.chezhen.others.bean;

/**
 * An order of one goods. amount is the goods total in yuan, discountAmount what the coupon takes
 * off, actualAmount what is paid. Before submitting, the goods, quantity, buyer and coupon are kept
 * here to show the total.
 */
public class GoodsOrder extends Order {

    String id;
    Goods goods;
    Person person;
    int num;
    Coupon coupon;
    String payTime;
    String expressName;
    String expressPhone;
    String expressAddress;
    String expressCompany;
    String expressNo;
    /**
     * These two amounts are only read here. They are stored separately from calcAmount, which
     * works out a total from the goods, num and coupon kept in this object.
     */
    float discountAmount;
    float actualAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Price of the selected type (the goods price without one) times the quantity, less the coupon,
     * never below 0.
     */
    public float calcAmount() {
        // Without goods the total is 0, even when a coupon is set.
        if (goods == null) {
            return 0;
        }
        // Example: a type at 99.5 with num 2 gives 199. A 20 coupon brings that to 179.
        float price = goods.getSelectedType() != null ? goods.getSelectedType().getPrice() : goods.getPrice();
        // The amount is a float product, so a num of 0 gives 0 before the coupon is applied.
        float amount = price * num;
        if (coupon != null) {
            amount -= coupon.getValue();
        }
        // A coupon larger than the goods total is clamped here. For example, price 30 times 1 less
        // a 50 coupon gives 0, not -20.
        return amount < 0 ? 0 : amount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public float getActualAmount() {
        return actualAmount;
    }

    public static class DetailResult extends HttpResultBase<GoodsOrder> {
    }
}
