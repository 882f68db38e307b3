/*
 * Loads the in-app purchase catalogue from an XML asset into a map from item id to ItemData, which
 * holds per-channel pay codes, prices and a description. readPayData picks the asset root, using
 * "resFatalRaceLite" when a folder with that name exists at the assets root and "resFatalRace"
 * otherwise. It then parses database/iap.xml and builds one ItemData for each iap element.
 * Attributes that are missing or empty leave fields at their defaults (null, false or 0), and
 * PurchaseHelper checks these fields to decide which channels can sell an item.
 */
package com.valnetec.entertainment.fatalrace;

import android.content.Context;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PayData{
	/**
	 * One catalogue entry. Every field is filled only from an attribute that is present and
	 * non-empty.
	 */
	public static class ItemData {
		public String id;
		public String rmb;
		
		public String mmPayCode;
		public String cmPayCode;
		public boolean  cmIsRepeated;
		public int cmType;
		public String unicomPayCode;
		public String telecomChanenlPayCode;
		public String telecomCarrierPayCode;
		
		public String alipayName;
		public String alipayMoney;
		public String desc;
		
		public String qhMoney;		//360数字货币
		public String miPayCode;	//小米支付
		
		public String dyID;			//当乐ID
		public String dyPrice;		//当乐价格
		public String telecomTVID;	//电信tvID
		public String thaiGooglePlayID;
	}
	
	/**
	 * Keyed by each element's id attribute; if an id appears twice, the later element replaces the
	 * earlier one.
	 */
	public HashMap<String, ItemData> data = new HashMap<String, PayData.ItemData>();
	
	public static PayData readPayData(Context context) throws Exception {
		try {
			PayData payData = new PayData();
			
			String baseAssetsPath = "resFatalRace";

			// get all file in assets root
			Set<String> assetList = new HashSet<String>(Arrays.asList(context
					.getAssets().list("")));

			// The lite asset root takes precedence whenever it exists.
			if (assetList.contains("resFatalRaceLite")) {
				baseAssetsPath = "resFatalRaceLite";
			}
			
			
			InputStream assetsIAPStream = context.getAssets().open(baseAssetsPath + "/database/iap.xml");
			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc;
			try {
				doc = dBuilder.parse(assetsIAPStream);
			}
			finally {
				// The stream is closed whether or not parsing succeeds.
				assetsIAPStream.close();
			}
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("iap");
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) node;
					ItemData itemData = new ItemData();
					itemData.id = element.getAttribute("id");
					
					// DOM getAttribute returns an empty string for an absent attribute, which is
					// why every field is guarded with isEmpty instead of a null check.
					if (! element.getAttribute("cmgindex").isEmpty()) {
						itemData.cmPayCode = element.getAttribute("cmgindex");
					}
					
					if (! element.getAttribute("cmgisrepeated").isEmpty()) {
						itemData.cmIsRepeated = Boolean.parseBoolean(element.getAttribute("cmgisrepeated"));
					}
					
					if (! element.getAttribute("cm_protype").isEmpty()) {
						// A non-numeric value throws NumberFormatException and aborts the whole
						// read, not just this item.
						itemData.cmType = Integer.parseInt(element.getAttribute("cm_protype"));
					}
					
					if (! element.getAttribute("mmindex").isEmpty()) {
						itemData.mmPayCode = element.getAttribute("mmindex");
					}
					
					if (! element.getAttribute("cuindex_carrier").isEmpty()) {
						itemData.unicomPayCode = element.getAttribute("cuindex_carrier");
					}
					
					if (! element.getAttribute("ctindex").isEmpty()) {
						itemData.telecomChanenlPayCode = element.getAttribute("ctindex");
					}
					
					if (! element.getAttribute("ctindex_carrier").isEmpty()) {
						itemData.telecomCarrierPayCode = element.getAttribute("ctindex_carrier");
					}
					
					if (! element.getAttribute("desc").isEmpty()) {
						// The same desc attribute also fills desc further down.
						itemData.alipayName = element.getAttribute("desc");
					}
					
					if (! element.getAttribute("rmb").isEmpty()) {
						itemData.qhMoney = element.getAttribute("rmb");
						// rmb is divided by 100 with integer division. For rmb "650", qhMoney
						// becomes "650" while alipayMoney and rmb both become "6".
						itemData.alipayMoney = Integer.toString(Integer.parseInt(element.getAttribute("rmb")) / 100);
						itemData.rmb = itemData.alipayMoney;
					}
					
					if (! element.getAttribute("desc").isEmpty()) {
						itemData.desc = element.getAttribute("desc");
					}
					
					if (! element.getAttribute("mipcode").isEmpty()) {
						itemData.miPayCode = element.getAttribute("mipcode");
					}
					
					if (! element.getAttribute("dy_id").isEmpty()) {
						itemData.dyID = element.getAttribute("dy_id");
					}
					
					if (! element.getAttribute("dy_price").isEmpty()) {
						itemData.dyPrice = element.getAttribute("dy_price");
					}
					
					if (! element.getAttribute("cttvindex").isEmpty()) {
						itemData.telecomTVID = element.getAttribute("cttvindex");
					}
					
					if (! element.getAttribute("googleplay").isEmpty()) {
						itemData.thaiGooglePlayID = element.getAttribute("googleplay");
					}
					
					payData.data.put(itemData.id, itemData);
				}
			}
			
			return payData;
		}
		catch(Exception e) {
			// The exception is rethrown unchanged, and AndroidActivity finishes when it reaches
			// it.
			throw e;
		}
	}
	
}
