/*
 * Holds the fields of one payment order, each set by a setter that returns this so a whole Product
 * can be filled in one chained expression. toString joins all seven fields behind Chinese labels
 * with no separators. Because amount is a float, an amount of 1999 prints as "金额:1999.0".
 */
package cn.dallevan.channel.mi.bean;

/**
 * 支付商品信息，由下单参数构建（金额以分为单位），setter 可链式调用。
 */
public class Product {
	private String orderID;
	/**
	 * Kept as a float, so a whole value such as 1999 keeps the exact count of units, while
	 * toString shows it with a ".0" suffix.
	 */
	private float amount;
	private String productID;
	private String productName;
	private String productDescribe;
	private String callbackURL;
	private String callbackParam;

	public String getOrderID() {
		return orderID;
	}

	public Product setOrderID(String orderID) {
		this.orderID = orderID;
		return this;
	}

	public float getAmount() {
		return amount;
	}

	public Product setAmount(float amount) {
		this.amount = amount;
		return this;
	}

	public String getProductID() {
		return productID;
	}

	public Product setProductID(String productID) {
		this.productID = productID;
		return this;
	}

	public Product setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public Product setProductDescribe(String productDescribe) {
		this.productDescribe = productDescribe;
		return this;
	}

	public Product setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
		return this;
	}

	public String getCallbackParam() {
		return callbackParam;
	}

	public Product setCallbackParam(String callbackParam) {
		this.callbackParam = callbackParam;
		return this;
	}

	@Override
	public String toString() {
		// Fields that were never set print as "null", e.g. "回调地址:null" when setCallbackURL was not
		// called.
		return "订单号:" + orderID
				+ "金额:" + amount
				+ "商品ID:" + productID
				+ "商品名称:" + productName
				+ "商品描述:" + productDescribe
				+ "回调地址:" + callbackURL
				+ "回调参数:" + callbackParam;
	}
}
