/*
 * Caches product details as text columns keyed by product_id in an ActiveAndroid table: title,
 * price, comment count, URL string and rating. One method writes a row, one reads a row by product
 * id, and one deletes by product id.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "ProductMessage")
public class ProductMessage extends Model {
	@Column(name = "product_id")
	public String product_id;
	@Column(name = "product_title")
	public String product_title;
	@Column(name = "product_price")
	public String product_price;
	@Column(name = "product_comment_count")
	public String product_comment_count;
	@Column(name = "product_produectUrl")
	public String product_produectUrl;
	@Column(name = "product_rating")
	public String product_rating;

	/**
	 * Each call on a new instance adds a row, so saving a product that is already stored leaves
	 * duplicates, and selectproductItemByPostId returns only one of them.
	 */
	public void saveproductMessage(String product_id, String product_title, String product_price,
			String product_comment_count, String product_produectUrl, String product_rating) {
		this.product_id = product_id;
		this.product_title = product_title;
		this.product_price = product_price;
		this.product_comment_count = product_comment_count;
		this.product_produectUrl = product_produectUrl;
		this.product_rating = product_rating;
		this.save();
	}

	/**
	 * Removes all rows with this product id, duplicates included.
	 */
	public static void deleteproductItemByPostId(String productId) {
		new Delete().from(ProductMessage.class).where("product_id = ?", String.valueOf(productId)).execute();
	}

	/**
	 * Returns null when no row has this id.
	 */
	public static ProductMessage selectproductItemByPostId(String productId) {
		return new Select().from(ProductMessage.class).where("product_id = ?", String.valueOf(productId)).executeSingle();
	}
}
