/*
 * Renders form images from XML data. getFpinfo picks one of nine layout methods by drawable
 * resource id. Each layout loads that drawable as the background and creates an ARGB bitmap sized
 * from a reference drawable, or from the background itself in the last two layouts. It then draws
 * the background, a QR code built from the pipe-separated ewmnr string, and field text read from
 * the XML at fixed template coordinates, each converted to pixels by fixpoint after adding the
 * caller's offset. Field values come from getXmlNodeTxt, which reparses the XML through parseXML
 * on every call, and the context field set by getFpinfo must be in place before any layout decodes
 * resources.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Holds no state beyond the context, and each layout call builds a fresh output bitmap, canvas and
 * paint, so bitmaps from separate calls share nothing.
 */
public class FpPrint {
	
	/**
	 * Assigned by getFpinfo and read by every layout method to reach resources; a getTableN method
	 * called directly on a new instance finds it null, so such a caller must assign it first.
	 */
	public Context context;
	
	/**
	 * Dispatches on the resource id itself, so drawableId serves both as the layout selector and
	 * as the background each layout paints. An id matching none of the nine table drawables
	 * returns null without reading the XML; xml, ewmnr and offset pass through unchanged.
	 */
	public Bitmap getFpinfo(Context context,int drawableId,String xml,String ewmnr,String offset){
		
		// Stored before the switch because the layout methods take no context parameter and read
		// this field instead.
		this.context = context;
		
		Bitmap bitmap = null;
		
		switch(drawableId){
			case R.drawable.table0 : bitmap =  this.getTable0(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table1 : bitmap =  this.getTable1(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table2 : bitmap =  this.getTable2(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table3 : bitmap =  this.getTable3(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table4 : bitmap =  this.getTable4(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table5 : bitmap =  this.getTable5(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table6 : bitmap =  this.getTable6(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table7 : bitmap =  this.getTable7(drawableId,xml,ewmnr,offset);break;
			case R.drawable.table8 : bitmap =  this.getTable8(drawableId,xml,ewmnr,offset);break;
			default : break;
		}
		
		return bitmap;
	}
	
	/**
	 * Layout scaled against the mb1 reference in a 781 x 519 template space. Beyond the
	 * single-value header fields it wraps two free-text blocks, yshwxx at 20 characters per line
	 * and the remark at 30, and draws item rows from the fpxxMx group 20 units apart with two
	 * columns.
	 */
	public Bitmap getTable0(int drawableId,String xmlstr,String ewmnr,String offset){
		
		//新建一张模板的图片
		Bitmap mtable = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb1);
		// The mb1 image above only supplies the output size; the drawable passed in is what
		// actually gets painted as the background.
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		// Every template coordinate is scaled by these sizes, bmWidth/781 horizontally and
		// bmHeight/519 vertically; with a 1562-pixel-wide mb1, template x 185 lands at pixel 370.
		int bmWidth = mtable.getWidth();
		int bmHeight = mtable.getHeight();
		
		int t_modelWidth = 781;
		int t_modelHeight = 519;
		
		int nw = 0;
		int nh = 0;
		
		String[] offsets;
		
		// offset is expected as "x|y" in template units; "12.7|-3" gives nw 12 and nh -3 because
		// the int cast truncates toward zero. Any other number of pieces leaves both at 0, and a
		// parse failure resets both to 0 so a half-parsed pair is never used.
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		// ARGB_8888 starts fully transparent, so any area the background does not cover stays
		// transparent in the result.
		Bitmap txt = Bitmap.createBitmap(bmWidth,bmHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();
		
		// Only the text before the first space of kprq is drawn; an empty value splits into one
		// empty element, so index 0 always exists.
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		String[] kprqArr = kprq.split(" ");
		
		// Drawn first so the QR code and text paint over it. Its top uses vertical mode 1, so even
		// with nh 0 it starts 100 template units down, about 200 pixels on a 1038-pixel-tall
		// reference.
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			// The QR code is requested at 350 pixels whatever the output scale; a WriterException
			// skips only the QR code and the rest of the layout is still drawn.
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			// The QR y coordinate uses mode 0, so unlike the background and text it gets no
			// 100-unit shift: with nh 0 it sits 10/519 of the height from the top, above where the
			// background begins.
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+10),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		// drawText places y at the text baseline, and mode 1 adds the same 100-unit shift the
		// background received, keeping text aligned with it as the offset moves both.
		canvas.drawText(kprqArr[0], fixpoint((nw+105),t_modelWidth,bmWidth,0),fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpxmMc"), fixpoint((nw+320),t_modelWidth,bmWidth,0), fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		// Two label columns at x 135 and x 441 share rows 29, 53, 93 and 116, so each row pairs a
		// left-hand and a right-hand field.
		canvas.drawText(getXmlNodeTxt(xmlstr, "shr"), fixpoint((nw+135),t_modelWidth,bmWidth,0), fixpoint((nh+29),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "shrnssbh"), fixpoint((nw+135),t_modelWidth,bmWidth,0), fixpoint((nh+53),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfMc"), fixpoint((nw+135),t_modelWidth,bmWidth,0), fixpoint((nh+93),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfZjhm"), fixpoint((nw+135),t_modelWidth,bmWidth,0), fixpoint((nh+116),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "cyr"), fixpoint((nw+441),t_modelWidth,bmWidth,0), fixpoint((nh+29),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "cyrnssbh"), fixpoint((nw+441),t_modelWidth,bmWidth,0), fixpoint((nh+53),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"), fixpoint((nw+441),t_modelWidth,bmWidth,0), fixpoint((nh+93),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfZjhm"), fixpoint((nw+441),t_modelWidth,bmWidth,0), fixpoint((nh+116),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "qydjyddd"), fixpoint((nw+157),t_modelWidth,bmWidth,0), fixpoint((nh+155),t_modelHeight,bmHeight,1), textPaint);
		
		try {
			
			// Splits the text into fixed 20-character slices, not at word boundaries. count is the
			// ceiling of length/20: 45 characters gives 2 + 1 = 3 slices covering 0-20, 20-40 and
			// 40-45, each 15 template units below the previous one.
			String ysxmxx = getXmlNodeTxt(xmlstr, "yshwxx");
			
			int wordCount = 20;

			if (ysxmxx.length() > wordCount) {

				int count = ysxmxx.length() / wordCount
						+ (ysxmxx.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					// The last slice runs to the end of the string, which keeps substring in range
					// when the length is not a multiple of wordCount.
					if (i + 1 == count) {
						part = ysxmxx.substring(i * wordCount, ysxmxx.length());
					} else {
						part = ysxmxx
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					int ih = fixpoint(nh + 180 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+447),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				// At 20 characters or fewer the whole value is drawn on one line at the first row
				// position, y 180.
				canvas.drawText(ysxmxx,fixpoint((nw+447),t_modelWidth,bmWidth,0), fixpoint((nh+180),t_modelHeight,bmHeight,1), textPaint);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			String zkje = getXmlNodeTxt(xmlstr, "zkje");
			zkje = (zkje==""?"0.00":zkje);
			canvas.drawText(zkje,fixpoint((nw + 542),t_modelWidth,bmWidth,0), fixpoint((nh + 280),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The prefix reads "total RMB: (in words)" and is followed by MoneyFormat's Chinese
		// rendering of hjJe after thousands commas are stripped, so "1,234.50" is parsed as
		// 1234.5. The parse sits outside any try, so hjJe must hold a number here or the exception
		// leaves the method.
		String hjjedx = "合计人民币："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		
		canvas.drawText(hjjedx, fixpoint((nw+100),t_modelWidth,bmWidth,0), fixpoint((nh+305),t_modelHeight,bmHeight,1), textPaint);
		// The same hjJe text is also drawn exactly as stored, commas included, in the right-hand
		// column of the same row.
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"), fixpoint((nw+547),t_modelWidth,bmWidth,0), fixpoint((nh+305),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "czch"), fixpoint((nw+103),t_modelWidth,bmWidth,0), fixpoint((nh+330),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "ccdw"), fixpoint((nw+103),t_modelWidth,bmWidth,0), fixpoint((nh+355),t_modelHeight,bmHeight,1), textPaint);

		try {
			// ewmnr must split on | into at least six fields; indices 4, 5 and 1 follow bz under
			// the labels for invoice code, invoice number and anti-forgery code. With too few
			// fields the array index throws, the catch absorbs it, and the whole remark is left
			// blank.
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// 30 characters per line for the remark, which starts at x 368 so it shares rows with
			// the czch and ccdw fields on the left.
			int wordCount = 30;

			if (bz.length() > wordCount) {

				int count = bz.length() / wordCount
						+ (bz.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					if (i + 1 == count) {
						part = bz.substring(i * wordCount, bz.length());
					} else {
						part = bz
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					// Slice i sits at template y 330 + 15i, so the third slice is at 360, before
					// the 100-unit shift that mode 1 adds.
					int ih = fixpoint(nh + 330 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+368),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				canvas.drawText(bz, fixpoint((nw+368),t_modelWidth,bmWidth,0), fixpoint((nh+330),t_modelHeight,bmHeight,1), textPaint);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+71),t_modelWidth,bmWidth,0), fixpoint((nh+385),t_modelHeight,bmHeight,1), textPaint);
		
		// The XML is parsed once more for the item list. The first element named items whose name
		// attribute equals fpxxMx is taken and the search stops; without such an element no item
		// rows are drawn.
		Document doc = parseXML(xmlstr);
		List itemslst = doc.selectNodes("//items");
		Iterator itemsIt = itemslst.iterator();
		Element fpxxMx = null;// 货物信息
		while (itemsIt.hasNext()) {
			Element curEle = (Element) itemsIt.next();
			String attr = curEle.attributeValue("name");			
			if (attr != null && attr.equals("fpxxMx")) {
				fpxxMx = curEle;
				break;
			}
		}
		
		if(fpxxMx!=null){
			int i = 0;
			// Rows come from the direct children in document order, 20 units apart starting at y
			// 205; i is incremented after y is computed, so the first row uses i = 0.
			Iterator itemIt = fpxxMx.elementIterator();// 遍历商品
			while(itemIt.hasNext()){
				Element item = (Element)itemIt.next();
				int t = fixpoint((nh+205+i*20),t_modelHeight,bmHeight,1);
				++i;
				// elementText returns null when the child element is absent, so a missing column
				// is skipped; an empty child still draws an empty string.
				if(item.elementText("kpxmsm")!=null)
					canvas.drawText(item.elementText("kpxmsm"), fixpoint((nw+27),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("je")!=null)
					canvas.drawText(item.elementText("je"), fixpoint((nw+230),t_modelWidth,bmWidth,0), t, textPaint);
			}
		}
		
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
		
		return txt;
	}
	
	/**
	 * Tall layout scaled against mb2 in a 780 x 1106 template space. It adds more header rows, a
	 * currency name decoded by getHbmcByCode, a 56-character remark wrap and eight item columns
	 * with rows 30 units apart.
	 */
	public Bitmap getTable1(int drawableId,String xmlstr,String ewmnr,String offset){
		
		//新建一张模板的图片
		Bitmap mtable = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb2);
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		// mb2 supplies the size, so with a 1560 x 2212 reference every template unit becomes two
		// pixels in each direction.
		int bmWidth = mtable.getWidth();
		int bmHeight = mtable.getHeight();
		
		int t_modelWidth = 780;// 模板宽度
		int t_modelHeight = 1106;// 模板高度
		
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
		
		String[] offsets;
		
		// Same "x|y" offset format as the other layouts; both values revert to 0 on any parse
		// error.
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		Bitmap txt = Bitmap.createBitmap(bmWidth,bmHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		String[] kprqArr = kprq.split(" ");
		
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			// x 185 and y 10 are read in this layout's 780 x 1106 units, so the QR code lands
			// proportionally nearer the top than in the 519-unit layouts, and mode 0 keeps it
			// unshifted.
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+10),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		// Header rows here start at y 15 rather than 5, ten units lower than in the mb1 layouts.
		canvas.drawText(kprqArr[0], fixpoint((nw+105),t_modelWidth,bmWidth,0),fixpoint((nh+15),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpxmMc"), fixpoint((nw+320),t_modelWidth,bmWidth,0), fixpoint((nh+15),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"), fixpoint((nw+115),t_modelWidth,bmWidth,0), fixpoint((nh+38),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfDz"), fixpoint((nw+400),t_modelWidth,bmWidth,0), fixpoint((nh+38),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfMc"), fixpoint((nw+115),t_modelWidth,bmWidth,0), fixpoint((nh+78),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfDz"), fixpoint((nw+400),t_modelWidth,bmWidth,0), fixpoint((nh+78),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfSj"), fixpoint((nw+115),t_modelWidth,bmWidth,0), fixpoint((nh+118),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfCz"), fixpoint((nw+400),t_modelWidth,bmWidth,0), fixpoint((nh+118),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "hmh"), fixpoint((nw+104),t_modelWidth,bmWidth,0), fixpoint((nh+155),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "cjys"), fixpoint((nw+354),t_modelWidth,bmWidth,0), fixpoint((nh+155),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "js"), fixpoint((nw+547),t_modelWidth,bmWidth,0), fixpoint((nh+155),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "ysfs"), fixpoint((nw+81),t_modelWidth,bmWidth,0), fixpoint((nh+191),t_modelHeight,bmHeight,1), textPaint);// 运输工具类型
		canvas.drawText(getXmlNodeTxt(xmlstr, "ysgjmc"), fixpoint((nw+291),t_modelWidth,bmWidth,0), fixpoint((nh+191),t_modelHeight,bmHeight,1), textPaint);// 运输工具名称
		
		try{
			String ljsj = getXmlNodeTxt(xmlstr, "dlgrq");
			// Only the text before the first space of dlgrq is drawn, matching the handling of
			// kprq.
			canvas.drawText(ljsj.split(" ")[0], fixpoint((nw+519),t_modelWidth,bmWidth,0), fixpoint((nh+191),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "ydg"), fixpoint((nw+152),t_modelWidth,bmWidth,0), fixpoint((nh+229),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "zyg"), fixpoint((nw+361),t_modelWidth,bmWidth,0), fixpoint((nh+229),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "tydh"), fixpoint((nw+549),t_modelWidth,bmWidth,0), fixpoint((nh+229),t_modelHeight,bmHeight,1), textPaint);
		
		// hbmc holds a numeric code that is drawn as a currency name; an unknown or non-numeric
		// code prints as an empty string.
		canvas.drawText(this.getHbmcByCode(getXmlNodeTxt(xmlstr, "hbmc")), fixpoint((nw+99),t_modelWidth,bmWidth,0), fixpoint((nh+740),t_modelHeight,bmHeight,1), textPaint);
		
		try{
			String zkje = getXmlNodeTxt(xmlstr, "zkje");
			zkje = (zkje==""?"0.00":zkje);
			canvas.drawText(zkje,fixpoint((nw + 331),t_modelWidth,bmWidth,0), fixpoint((nh + 740),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"),fixpoint((nw+509),t_modelWidth,bmWidth,0), fixpoint((nh+740),t_modelHeight,bmHeight,1), textPaint);
		// The word for total is followed by the same currency name rather than the fixed RMB text
		// of other layouts, so code 840 gives 合计美元：（大写） before the amount in words.
		String hjjedx = "合计"+this.getHbmcByCode(getXmlNodeTxt(xmlstr, "hbmc"))+"："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		canvas.drawText(hjjedx,fixpoint((nw+51),t_modelWidth,bmWidth,0), fixpoint((nh+779),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "ckhg"), fixpoint((nw+159),t_modelWidth,bmWidth,0), fixpoint((nh+810),t_modelHeight,bmHeight,1), textPaint);
		
		try {
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// 56 characters per line for the wide remark area at x 118; rows start at y 840 and
			// step 15.
			int wordCount = 56;

			if (bz.length() > wordCount) {

				int count = bz.length() / wordCount
						+ (bz.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					if (i + 1 == count) {
						part = bz.substring(i * wordCount, bz.length());
					} else {
						part = bz
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					int ih = fixpoint(nh + 840 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+118),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				canvas.drawText(bz, fixpoint((nw+118),t_modelWidth,bmWidth,0), fixpoint((nh+840),t_modelHeight,bmHeight,1), textPaint);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+83),t_modelWidth,bmWidth,0), fixpoint((nh+875),t_modelHeight,bmHeight,1), textPaint);// 开票人
		canvas.drawText(getXmlNodeTxt(xmlstr, "sh"), fixpoint((nw+276),t_modelWidth,bmWidth,0), fixpoint((nh+875),t_modelHeight,bmHeight,1), textPaint);// 填制人
		
		Document doc = parseXML(xmlstr);
		List itemslst = doc.selectNodes("//items");
		Iterator itemsIt = itemslst.iterator();
		Element fpxxMx = null;// 货物信息
		while (itemsIt.hasNext()) {
			Element curEle = (Element) itemsIt.next();
			String attr = curEle.attributeValue("name");			
			if (attr != null && attr.equals("fpxxMx")) {
				fpxxMx = curEle;
				break;
			}
		}
		
		if(fpxxMx!=null){
			int i = 0;
			Iterator itemIt = fpxxMx.elementIterator();// 遍历商品
			while(itemIt.hasNext()){
				Element item = (Element)itemIt.next();
				// Item rows start at y 310 and step 30 units; on a 2212-pixel-tall mb2 that is
				// 30/1106*2212 = 60 pixels between rows.
				int t = fixpoint((nh+310+i*30),t_modelHeight,bmHeight,1);
				++i;
				// Eight columns per item, each drawn only when its child element exists, so a row
				// can show some columns and leave others blank.
				if(item.elementText("kpxmsm")!=null)
					canvas.drawText(item.elementText("kpxmsm"), fixpoint((nw+20),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("gkxh")!=null)
					canvas.drawText(item.elementText("gkxh"), fixpoint((nw+158),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("mz")!=null)
					canvas.drawText(item.elementText("mz"), fixpoint((nw+265),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("jz")!=null)
					canvas.drawText(item.elementText("jz"), fixpoint((nw+320),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("jldw")!=null)
					canvas.drawText(item.elementText("jldw"), fixpoint((nw+368),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("sl")!=null)
					canvas.drawText(item.elementText("sl"), fixpoint((nw+422),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("dj")!=null)
					canvas.drawText(item.elementText("dj"), fixpoint((nw+475),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("je")!=null)
					canvas.drawText(item.elementText("je"), fixpoint((nw+557),t_modelWidth,bmWidth,0), t, textPaint);
			}
		}
				
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
		
		return txt;
	}
	
	/**
	 * Wide layout scaled against mb3 in a 920 x 679 template space, with route and transport rows,
	 * a 56-character remark wrap starting at y 490 and five item columns.
	 */
	public Bitmap getTable2(int drawableId,String xmlstr,String ewmnr,String offset){
		
		//新建一张模板的图片
		Bitmap mtable = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb3);
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		// mb3 sets the size, so horizontal positions are fractions of 920 and vertical ones of
		// 679.
		int bmWidth = mtable.getWidth();
		int bmHeight = mtable.getHeight();
		
		int t_modelWidth = 920;// 模板宽度
		int t_modelHeight = 679;// 模板高度
		
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
		
		String[] offsets;
		
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		Bitmap txt = Bitmap.createBitmap(bmWidth,bmHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		String[] kprqArr = kprq.split(" ");
		
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			// Same QR placement in template units as the other layouts, so in this 920-unit space
			// it sits relatively further left.
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+10),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		canvas.drawText(kprqArr[0], fixpoint((nw+105),t_modelWidth,bmWidth,0),fixpoint((nh+15),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpxmMc"), fixpoint((nw+320),t_modelWidth,bmWidth,0), fixpoint((nh+15),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"), fixpoint((nw+110),t_modelWidth,bmWidth,0), fixpoint((nh+42),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfkhyh"), fixpoint((nw+495),t_modelWidth,bmWidth,0), fixpoint((nh+42),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfYhzh"), fixpoint((nw+495),t_modelWidth,bmWidth,0), fixpoint((nh+65),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfZjhm"), fixpoint((nw+110),t_modelWidth,bmWidth,0), fixpoint((nh+65),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "ysfs"), fixpoint((nw+64),t_modelWidth,bmWidth,0), fixpoint((nh+97),t_modelHeight,bmHeight,1), textPaint);// 运输方式
		canvas.drawText(getXmlNodeTxt(xmlstr, "ysgj"), fixpoint((nw+294),t_modelWidth,bmWidth,0), fixpoint((nh+97),t_modelHeight,bmHeight,1), textPaint);// 运输工具
		canvas.drawText(getXmlNodeTxt(xmlstr, "bc"), fixpoint((nw+550),t_modelWidth,bmWidth,0), fixpoint((nh+97),t_modelHeight,bmHeight,1), textPaint);// 班次
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "tdh"), fixpoint((nw+64),t_modelWidth,bmWidth,0), fixpoint((nh+129),t_modelHeight,bmHeight,1), textPaint);// 提单号
		
		String gjqs = "";
		try{
			String khdpjq = getXmlNodeTxt(xmlstr, "khdgjq");
			// Only the text before the first space of khdgjq is drawn; a failure inside the try
			// leaves that spot blank and drawing continues.
			gjqs = khdpjq.split(" ")[0];
			canvas.drawText(gjqs, fixpoint((nw+477),t_modelWidth,bmWidth,0), fixpoint((nh+129),t_modelHeight,bmHeight,1), textPaint);// 国检签收
		}catch(Exception e){
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "qyd"), fixpoint((nw+64),t_modelWidth,bmWidth,0), fixpoint((nh+159),t_modelHeight,bmHeight,1), textPaint);// 起运地
		canvas.drawText(getXmlNodeTxt(xmlstr, "xhd"), fixpoint((nw+294),t_modelWidth,bmWidth,0), fixpoint((nh+159),t_modelHeight,bmHeight,1), textPaint);// 卸货地
		canvas.drawText(getXmlNodeTxt(xmlstr, "mdd"), fixpoint((nw+570),t_modelWidth,bmWidth,0), fixpoint((nh+159),t_modelHeight,bmHeight,1), textPaint);// 目的地
		
		try{
			String zkje = getXmlNodeTxt(xmlstr, "zkje");
			zkje = (zkje==""?"0.00":zkje);
			canvas.drawText(zkje,fixpoint((nw + 630),t_modelWidth,bmWidth,0), fixpoint((nh + 379),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Uses the fixed RMB prefix even though mb3 layouts read no currency code.
		String hjjedx = "合计人民币："+
				"（大写）"+MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		
		canvas.drawText(hjjedx, fixpoint((nw+100),t_modelWidth,bmWidth,0), fixpoint((nh+405),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"), fixpoint((nw+624),t_modelWidth,bmWidth,0), fixpoint((nh+405),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpdwMc"), fixpoint((nw+94),t_modelWidth,bmWidth,0), fixpoint((nh+437),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfZjhm"), fixpoint((nw+551),t_modelWidth,bmWidth,0), fixpoint((nh+437),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfKhyhjzh"), fixpoint((nw+94),t_modelWidth,bmWidth,0), fixpoint((nh+460),t_modelHeight,bmHeight,1), textPaint);
		
		try {
			
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// The remark wraps at 56 characters from x 70, spanning most of the width.
			int wordCount = 56;

			if (bz.length() > wordCount) {

				int count = bz.length() / wordCount
						+ (bz.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					if (i + 1 == count) {
						part = bz.substring(i * wordCount, bz.length());
					} else {
						part = bz
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					int ih = fixpoint(nh + 490 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+70),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				canvas.drawText(bz, fixpoint((nw+70),t_modelWidth,bmWidth,0), fixpoint((nh+490),t_modelHeight,bmHeight,1), textPaint);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+53),t_modelWidth,bmWidth,0), fixpoint((nh+531),t_modelHeight,bmHeight,1), textPaint);// 开票人
		canvas.drawText(getXmlNodeTxt(xmlstr, "fh"), fixpoint((nw+291),t_modelWidth,bmWidth,0), fixpoint((nh+531),t_modelHeight,bmHeight,1), textPaint);// 复核人
		
		Document doc = parseXML(xmlstr);
		List itemslst = doc.selectNodes("//items");
		Iterator itemsIt = itemslst.iterator();
		Element fpxxMx = null;// 货物信息
		while (itemsIt.hasNext()) {
			Element curEle = (Element) itemsIt.next();
			String attr = curEle.attributeValue("name");			
			if (attr != null && attr.equals("fpxxMx")) {
				fpxxMx = curEle;
				break;
			}
		}
		
		if(fpxxMx!=null){
			int i = 0;
			Iterator itemIt = fpxxMx.elementIterator();// 遍历商品
			while(itemIt.hasNext()){
				Element item = (Element)itemIt.next();
				// Rows start at y 220 and step 30 units. Columns are drawn in kpxmsm, sl, mxbz,
				// dj, je order, but mxbz sits furthest right at x 617.
				int t = fixpoint((nh+220+i*30),t_modelHeight,bmHeight,1);
				++i;
				if(item.elementText("kpxmsm")!=null)
					canvas.drawText(item.elementText("kpxmsm"), fixpoint((nw+29),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("sl")!=null)
					canvas.drawText(item.elementText("sl"), fixpoint((nw+266),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("mxbz")!=null)
					canvas.drawText(item.elementText("mxbz"), fixpoint((nw+617),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("dj")!=null)
					canvas.drawText(item.elementText("dj"), fixpoint((nw+366),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementText("je")!=null)
					canvas.drawText(item.elementText("je"), fixpoint((nw+468),t_modelWidth,bmWidth,0), t, textPaint);
			}
		}
				
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
				
		return txt;
	}
	
	/**
	 * Uses the same mb1 reference and 781 x 519 space as the first layout with its own field set,
	 * an 18-character remark wrap in a narrow right-hand column and six trimmed item columns.
	 */
	public Bitmap getTable3(int drawableId,String xmlstr,String ewmnr,String offset){
		
		//新建一张模板的图片
		Bitmap mtable = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb1);
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		int bmWidth = mtable.getWidth();
		int bmHeight = mtable.getHeight();
		
		int t_modelWidth = 781;// 模板宽度
		int t_modelHeight = 519;// 模板高度
			
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
			
		String[] offsets;
			
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		Bitmap txt = Bitmap.createBitmap(bmWidth,bmHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		String[] kprqArr = kprq.split(" ");
		
		// The background here is shifted 20 template units right of the offset, unlike the other
		// layouts, while text x positions still start from nw alone.
		canvas.drawBitmap(table, fixpoint((nw+20),t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+10),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		// Positions differ from the first layout even though the template space is the same, e.g.
		// the date at x 125 instead of 105.
		canvas.drawText(kprqArr[0], fixpoint((nw+125),t_modelWidth,bmWidth,0),fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpxmMc"), fixpoint((nw+347),t_modelWidth,bmWidth,0), fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"), fixpoint((nw+87),t_modelWidth,bmWidth,0),fixpoint((nh+31),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfZjhm"), fixpoint((nw+479),t_modelWidth,bmWidth,0),fixpoint((nh+31),t_modelHeight,bmHeight,1), textPaint);
		
		try{
			String zkje = getXmlNodeTxt(xmlstr, "zkje");
			zkje = (zkje==""?"0.00":zkje);
			canvas.drawText(zkje,fixpoint((nw + 537),t_modelWidth,bmWidth,0), fixpoint((nh + 213),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		String hjjedx = "合计人民币："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		canvas.drawText(hjjedx, fixpoint((nw+70),t_modelWidth,bmWidth,0),fixpoint((nh+239),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"), fixpoint((nw+543),t_modelWidth,bmWidth,0),fixpoint((nh+239),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpdwMc"), fixpoint((nw+165),t_modelWidth,bmWidth,0),fixpoint((nh+272),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfZjhm"), fixpoint((nw+165),t_modelWidth,bmWidth,0),fixpoint((nh+299),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfKhyhjzh"), fixpoint((nw+165),t_modelWidth,bmWidth,0),fixpoint((nh+327),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfDzdh"), fixpoint((nw+165),t_modelWidth,bmWidth,0),fixpoint((nh+354),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "skr"), fixpoint((nw+78),t_modelWidth,bmWidth,0),fixpoint((nh+383),t_modelHeight,bmHeight,1), textPaint);// 收款人
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+311),t_modelWidth,bmWidth,0),fixpoint((nh+383),t_modelHeight,bmHeight,1), textPaint);// 开票人
		
		try {
			
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// Only 18 characters per line because the remark sits in a narrow column at x 470; a
			// 40-character string becomes slices of 18, 18 and 4.
			int wordCount = 18;

			if (bz.length() > wordCount) {

				int count = bz.length() / wordCount
						+ (bz.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					if (i + 1 == count) {
						part = bz.substring(i * wordCount, bz.length());
					} else {
						part = bz
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					int ih = fixpoint(nh + 275 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+470),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				canvas.drawText(bz, fixpoint((nw+470),t_modelWidth,bmWidth,0),fixpoint((nh+275),t_modelHeight,bmHeight,1), textPaint);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		Document doc = parseXML(xmlstr);
		List itemslst = doc.selectNodes("//items");
		Iterator itemsIt = itemslst.iterator();
		Element fpxxMx = null;// 货物信息
		while (itemsIt.hasNext()) {
			Element curEle = (Element) itemsIt.next();
			String attr = curEle.attributeValue("name");			
			if (attr != null && attr.equals("fpxxMx")) {
				fpxxMx = curEle;
				break;
			}
		}
		
		if(fpxxMx!=null){
			int i = 0;
			Iterator itemIt = fpxxMx.elementIterator();// 遍历商品
			while(itemIt.hasNext()){
				Element item = (Element)itemIt.next();
				// Item rows start high, at y 90, and step 30 units, filling the space between the
				// header and the totals at y 213.
				int t = fixpoint((nh+90+i*30),t_modelHeight,bmHeight,1);
				++i;
				// Both the check and the drawn value use elementTextTrim, so surrounding
				// whitespace is removed from every column in this layout.
				if(item.elementTextTrim("kpxmsm")!=null)
					canvas.drawText(item.elementTextTrim("kpxmsm"), fixpoint((nw+40),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("gkxh")!=null)
					canvas.drawText(item.elementTextTrim("gkxh"), fixpoint((nw+195),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dw")!=null)
					canvas.drawText(item.elementTextTrim("dw"), fixpoint((nw+300),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("sl")!=null)
					canvas.drawText(item.elementTextTrim("sl"), fixpoint((nw+385),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dj")!=null)
					canvas.drawText(item.elementTextTrim("dj"), fixpoint((nw+470),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("je")!=null)
					canvas.drawText(item.elementTextTrim("je"), fixpoint((nw+560),t_modelWidth,bmWidth,0), t, textPaint);
			}
		}
		
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
				
		return txt;
	}
	
	/**
	 * mb1-scaled layout whose item rows begin with a category name from getXmdlByCode followed by
	 * five more columns; the remark wraps at 58 characters across the lower part of the form.
	 */
	public Bitmap getTable4(int drawableId,String xmlstr,String ewmnr,String offset){
		
		//新建一张模板的图片
		Bitmap mtable = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb1);
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		int bmWidth = mtable.getWidth();
		int bmHeight = mtable.getHeight();
		
		int t_modelWidth = 781;// 模板宽度
		int t_modelHeight = 519;// 模板高度
		
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
		
		String[] offsets;
		
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		Bitmap txt = Bitmap.createBitmap(bmWidth,bmHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		String[] kprqArr = kprq.split(" ");
		
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+10),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		// Header fields sit further left here, the date at x 80 and kpxmMc at x 300.
		canvas.drawText(kprqArr[0], fixpoint((nw+80),t_modelWidth,bmWidth,0),fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpxmMc"), fixpoint((nw+300),t_modelWidth,bmWidth,0), fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"), fixpoint((nw+70),t_modelWidth,bmWidth,0),fixpoint((nh+32),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfZjhm"), fixpoint((nw+454),t_modelWidth,bmWidth,0),fixpoint((nh+32),t_modelHeight,bmHeight,1), textPaint);
		
		try{
			String zkje = getXmlNodeTxt(xmlstr, "zkje");
			zkje = (zkje==""?"0.00":zkje);
			canvas.drawText(zkje,fixpoint((nw + 472),t_modelWidth,bmWidth,0), fixpoint((nh + 223),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		String hjjedx = "合计人民币："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		canvas.drawText(hjjedx, fixpoint((nw+85),t_modelWidth,bmWidth,0),fixpoint((nh+262),t_modelHeight,bmHeight,1), textPaint);
		// The numeric total's baseline is at 258, four units above the 262 used by the total in
		// words on the same line.
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"), fixpoint((nw+523),t_modelWidth,bmWidth,0),fixpoint((nh+258),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpdwMc"), fixpoint((nw+85),t_modelWidth,bmWidth,0),fixpoint((nh+292),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfZjhm"), fixpoint((nw+480),t_modelWidth,bmWidth,0),fixpoint((nh+292),t_modelHeight,bmHeight,1), textPaint);
		
		try {
			
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// 58 characters per line, the widest wrap here, starting at x 100 with rows from y
			// 324.
			int wordCount = 58;

			if (bz.length() > wordCount) {

				int count = bz.length() / wordCount
						+ (bz.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					if (i + 1 == count) {
						part = bz.substring(i * wordCount, bz.length());
					} else {
						part = bz
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					int ih = fixpoint(nh + 324 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+100),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				canvas.drawText(bz, fixpoint((nw+100),t_modelWidth,bmWidth,0),fixpoint((nh+324),t_modelHeight,bmHeight,1), textPaint);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "skr"), fixpoint((nw+57),t_modelWidth,bmWidth,0),fixpoint((nh+382),t_modelHeight,bmHeight,1), textPaint);// 收款人
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+283),t_modelWidth,bmWidth,0),fixpoint((nh+382),t_modelHeight,bmHeight,1), textPaint);// 开票人
		
		Document doc = parseXML(xmlstr);
		List itemslst = doc.selectNodes("//items");
		Iterator itemsIt = itemslst.iterator();
		Element fpxxMx = null;// 货物信息
		while (itemsIt.hasNext()) {
			Element curEle = (Element) itemsIt.next();
			String attr = curEle.attributeValue("name");			
			if (attr != null && attr.equals("fpxxMx")) {
				fpxxMx = curEle;
				break;
			}
		}
		
		if(fpxxMx!=null){
			int i = 0;
			Iterator itemIt = fpxxMx.elementIterator();// 遍历商品
			while(itemIt.hasNext()){
				Element item = (Element)itemIt.next();
				// Item rows start at y 100 and step 30 units.
				int t = fixpoint((nh+100+i*30),t_modelHeight,bmHeight,1);
				++i;

				// xmdl is checked trimmed but converted untrimmed with Integer.valueOf; a
				// non-numeric value throws NumberFormatException, which no catch here covers. Code
				// 3, for example, prints 物流辅助服务.
				if(item.elementTextTrim("xmdl")!=null)
					canvas.drawText(this.getXmdlByCode(Integer.valueOf(item.elementText("xmdl"))), fixpoint((nw+30),t_modelWidth,bmWidth,0), t, textPaint);
				// For the remaining columns the presence check uses the trimmed text while the
				// drawn value keeps its original whitespace.
				if(item.elementTextTrim("kpxmsm")!=null)
					canvas.drawText(item.elementText("kpxmsm"), fixpoint((nw+132),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dw")!=null)
					canvas.drawText(item.elementText("dw"), fixpoint((nw+251),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("sl")!=null)
					canvas.drawText(item.elementText("sl"), fixpoint((nw+325),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dj")!=null)
					canvas.drawText(item.elementText("dj"), fixpoint((nw+405),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("je")!=null)
					canvas.drawText(item.elementText("je"), fixpoint((nw+525),t_modelWidth,bmWidth,0), t, textPaint);
			}
		}
		
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
				
		return txt;
	}
	
	/**
	 * mb1-scaled layout with four skf fields stacked down the left, a 19-character remark wrap in
	 * a right-hand column at x 455 and six item columns including dd.
	 */
	public Bitmap getTable5(int drawableId,String xmlstr,String ewmnr,String offset){
		
		//新建一张模板的图片
		Bitmap mtable = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb1);
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		int bmWidth = mtable.getWidth();
		int bmHeight = mtable.getHeight();
		
		int t_modelWidth = 781;// 模板宽度
		int t_modelHeight = 519;// 模板高度
			
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
			
		String[] offsets;
			
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		Bitmap txt = Bitmap.createBitmap(bmWidth,bmHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		String[] kprqArr = kprq.split(" ");
		
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+10),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		canvas.drawText(kprqArr[0], fixpoint((nw+80),t_modelWidth,bmWidth,0),fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpxmMc"), fixpoint((nw+300),t_modelWidth,bmWidth,0), fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"), fixpoint((nw+77),t_modelWidth,bmWidth,0),fixpoint((nh+31),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfZjhm"), fixpoint((nw+459),t_modelWidth,bmWidth,0),fixpoint((nh+31),t_modelHeight,bmHeight,1), textPaint);
		
		try{
			String zkje = getXmlNodeTxt(xmlstr, "zkje");
			zkje = (zkje==""?"0.00":zkje);
			canvas.drawText(zkje,fixpoint((nw + 509),t_modelWidth,bmWidth,0), fixpoint((nh + 220),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		String hjjedx = "合计人民币："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		// Total in words at x 100 and the numeric total at x 523 share the baseline 247.
		canvas.drawText(hjjedx, fixpoint((nw+100),t_modelWidth,bmWidth,0),fixpoint((nh+247),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"), fixpoint((nw+523),t_modelWidth,bmWidth,0),fixpoint((nh+247),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfMc"), fixpoint((nw+80),t_modelWidth,bmWidth,0),fixpoint((nh+278),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfZjhm"), fixpoint((nw+130),t_modelWidth,bmWidth,0),fixpoint((nh+303),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfDzDh"), fixpoint((nw+130),t_modelWidth,bmWidth,0),fixpoint((nh+330),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfKhhjzh"), fixpoint((nw+105),t_modelWidth,bmWidth,0),fixpoint((nh+354),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+58),t_modelWidth,bmWidth,0),fixpoint((nh+385),t_modelHeight,bmHeight,1), textPaint);// 开票人
		canvas.drawText(getXmlNodeTxt(xmlstr, "fh"), fixpoint((nw+291),t_modelWidth,bmWidth,0),fixpoint((nh+385),t_modelHeight,bmHeight,1), textPaint);// 复核人
		
		try {
			
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// 19 characters per line, so a 50-character remark becomes slices of 19, 19 and 12,
			// starting at y 283.
			int wordCount = 19;

			if (bz.length() > wordCount) {

				int count = bz.length() / wordCount
						+ (bz.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					if (i + 1 == count) {
						part = bz.substring(i * wordCount, bz.length());
					} else {
						part = bz
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					int ih = fixpoint(nh + 283 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+455),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				canvas.drawText(bz, fixpoint((nw+455),t_modelWidth,bmWidth,0),fixpoint((nh+283),t_modelHeight,bmHeight,1), textPaint);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		Document doc = parseXML(xmlstr);
		List itemslst = doc.selectNodes("//items");
		Iterator itemsIt = itemslst.iterator();
		Element fpxxMx = null;// 货物信息
		while (itemsIt.hasNext()) {
			Element curEle = (Element) itemsIt.next();
			String attr = curEle.attributeValue("name");			
			if (attr != null && attr.equals("fpxxMx")) {
				fpxxMx = curEle;
				break;
			}
		}
		
		if(fpxxMx!=null){
			int i = 0;
			Iterator itemIt = fpxxMx.elementIterator();// 遍历商品
			while(itemIt.hasNext()){
				Element item = (Element)itemIt.next();
				// Rows start at y 90 and step 30 units, the same grid as the other narrow-remark
				// layout.
				int t = fixpoint((nh+90+i*30),t_modelHeight,bmHeight,1);
				++i;
				// Presence is tested on trimmed text, but drawing uses the untrimmed value, so a
				// value of spaces alone is still drawn.
				if(item.elementTextTrim("kpxmsm")!=null)
					canvas.drawText(item.elementText("kpxmsm"), fixpoint((nw+20),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dd")!=null)
					canvas.drawText(item.elementText("dd"), fixpoint((nw+180),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dw")!=null)
					canvas.drawText(item.elementText("dw"), fixpoint((nw+285),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("sl")!=null)
					canvas.drawText(item.elementText("sl"), fixpoint((nw+370),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dj")!=null)
					canvas.drawText(item.elementText("dj"), fixpoint((nw+450),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("je")!=null)
					canvas.drawText(item.elementText("je"), fixpoint((nw+545),t_modelWidth,bmWidth,0), t, textPaint);
			}
		}
				
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
				
		return txt;
	}
	
	/**
	 * Variant of the mb2 layout with the same header and currency handling but higher rows, e.g.
	 * totals at 693 rather than 740, a 55-character remark wrap and five item columns.
	 */
	public Bitmap getTable6(int drawableId,String xmlstr,String ewmnr,String offset){
		
		//新建一张模板的图片
		Bitmap mtable = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb2);
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		int bmWidth = mtable.getWidth();
		int bmHeight = mtable.getHeight();
		
		int t_modelWidth = 780;// 模板宽度
		int t_modelHeight = 1106;// 模板高度
				
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
				
		String[] offsets;
				
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		Bitmap txt = Bitmap.createBitmap(bmWidth,bmHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		String[] kprqArr = kprq.split(" ");
		
		// Header rows step about 37 units here, 36, 76 and 113, a few units above their
		// counterparts in the other mb2 layout.
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+10),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		canvas.drawText(kprqArr[0], fixpoint((nw+105),t_modelWidth,bmWidth,0),fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpxmMc"), fixpoint((nw+320),t_modelWidth,bmWidth,0), fixpoint((nh+5),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"), fixpoint((nw+115),t_modelWidth,bmWidth,0), fixpoint((nh+36),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfDz"), fixpoint((nw+400),t_modelWidth,bmWidth,0), fixpoint((nh+36),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfMc"), fixpoint((nw+115),t_modelWidth,bmWidth,0), fixpoint((nh+76),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfDz"), fixpoint((nw+400),t_modelWidth,bmWidth,0), fixpoint((nh+76),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfSj"), fixpoint((nw+115),t_modelWidth,bmWidth,0), fixpoint((nh+113),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfCz"), fixpoint((nw+400),t_modelWidth,bmWidth,0), fixpoint((nh+113),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "hmh"), fixpoint((nw+104),t_modelWidth,bmWidth,0), fixpoint((nh+149),t_modelHeight,bmHeight,1), textPaint);
		// No js field is drawn in this variant, and cjys moves right to x 434 to take its place.
		canvas.drawText(getXmlNodeTxt(xmlstr, "cjys"), fixpoint((nw+434),t_modelWidth,bmWidth,0), fixpoint((nh+149),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "ysfs"), fixpoint((nw+81),t_modelWidth,bmWidth,0), fixpoint((nh+188),t_modelHeight,bmHeight,1), textPaint);// 运输工具类型
		canvas.drawText(getXmlNodeTxt(xmlstr, "ysgjmc"), fixpoint((nw+291),t_modelWidth,bmWidth,0), fixpoint((nh+188),t_modelHeight,bmHeight,1), textPaint);// 运输工具名称
		
		try{
			String ljsj = getXmlNodeTxt(xmlstr, "dlgrq");
			canvas.drawText(ljsj.split(" ")[0], fixpoint((nw+519),t_modelWidth,bmWidth,0), fixpoint((nh+188),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "ydg"), fixpoint((nw+132),t_modelWidth,bmWidth,0), fixpoint((nh+225),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "zyg"), fixpoint((nw+341),t_modelWidth,bmWidth,0), fixpoint((nh+225),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "tydh"), fixpoint((nw+549),t_modelWidth,bmWidth,0), fixpoint((nh+225),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(this.getHbmcByCode(getXmlNodeTxt(xmlstr, "hbmc")), fixpoint((nw+99),t_modelWidth,bmWidth,0), fixpoint((nh+693),t_modelHeight,bmHeight,1), textPaint);
		
		try{
			String zkje = getXmlNodeTxt(xmlstr, "zkje");
			zkje = (zkje==""?"0.00":zkje);
			canvas.drawText(zkje,fixpoint((nw + 310),t_modelWidth,bmWidth,0), fixpoint((nh + 693),t_modelHeight,bmHeight,1), textPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"),fixpoint((nw+514),t_modelWidth,bmWidth,0), fixpoint((nh+693),t_modelHeight,bmHeight,1), textPaint);
		
		// As in the other mb2 layout, the total in words carries the currency name decoded from
		// hbmc, so an unrecognized code leaves just 合计：（大写） before the amount.
		String hjjedx = "合计"+this.getHbmcByCode(getXmlNodeTxt(xmlstr, "hbmc"))+"："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		canvas.drawText(hjjedx,fixpoint((nw+51),t_modelWidth,bmWidth,0), fixpoint((nh+731),t_modelHeight,bmHeight,1), textPaint);
		canvas.drawText(getXmlNodeTxt(xmlstr, "ckhg"), fixpoint((nw+170),t_modelWidth,bmWidth,0), fixpoint((nh+763),t_modelHeight,bmHeight,1), textPaint);
		
		try {
			
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// 55 characters per line from x 130, starting at y 803.
			int wordCount = 55;

			if (bz.length() > wordCount) {

				int count = bz.length() / wordCount
						+ (bz.length() % wordCount == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {

					String part = "";
					if (i + 1 == count) {
						part = bz.substring(i * wordCount, bz.length());
					} else {
						part = bz
								.substring(i * wordCount, (i + 1) * wordCount);
					}

					int ih = fixpoint(nh + 803 + i * 15,t_modelHeight,bmHeight,1);

					canvas.drawText(part, fixpoint((nw+130),t_modelWidth,bmWidth,0), ih,
							textPaint);
				}
				
			}else{
				canvas.drawText(bz, fixpoint((nw+130),t_modelWidth,bmWidth,0),fixpoint((nh+803),t_modelHeight,bmHeight,1), textPaint);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+85),t_modelWidth,bmWidth,0), fixpoint((nh+839),t_modelHeight,bmHeight,1), textPaint);// 开票人
		canvas.drawText(getXmlNodeTxt(xmlstr, "sh"), fixpoint((nw+282),t_modelWidth,bmWidth,0), fixpoint((nh+839),t_modelHeight,bmHeight,1), textPaint);// 填制人
		
		Document doc = parseXML(xmlstr);
		List itemslst = doc.selectNodes("//items");
		Iterator itemsIt = itemslst.iterator();
		Element fpxxMx = null;// 货物信息
		while (itemsIt.hasNext()) {
			Element curEle = (Element) itemsIt.next();
			String attr = curEle.attributeValue("name");			
			if (attr != null && attr.equals("fpxxMx")) {
				fpxxMx = curEle;
				break;
			}
		}
		
		if(fpxxMx!=null){
			int i = 0;
			Iterator itemIt = fpxxMx.elementIterator();// 遍历商品
			while(itemIt.hasNext()){
				Element item = (Element)itemIt.next();
				// Item rows start at y 310 and step 30 units, as in the other mb2 layout, with
				// fewer columns.
				int t = fixpoint((nh+310+i*30),t_modelHeight,bmHeight,1);
				++i;
				if(item.elementTextTrim("kpxmsm")!=null)
					canvas.drawText(item.elementText("kpxmsm"), fixpoint((nw+25),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("gkxh")!=null)
					canvas.drawText(item.elementText("gkxh"), fixpoint((nw+160),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("sl")!=null)
					canvas.drawText(item.elementText("sl"), fixpoint((nw+320),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("dj")!=null)
					canvas.drawText(item.elementText("dj"), fixpoint((nw+435),t_modelWidth,bmWidth,0), t, textPaint);
				if(item.elementTextTrim("je")!=null)
					canvas.drawText(item.elementText("je"), fixpoint((nw+536),t_modelWidth,bmWidth,0), t, textPaint);
			}
		}
		
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
				
		return txt;
	}
	
	/**
	 * Sizes the output from the background drawable itself in a 920 x 679 space, then enlarges it
	 * to make room for the offset. No item list is drawn, and the remark is a single unwrapped
	 * line.
	 */
	public Bitmap getTable7(int drawableId,String xmlstr,String ewmnr,String offset){
		
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		// There is no separate reference image here, so scale factors come from the background's
		// own size and a template unit is one pixel when the drawable is 920 x 679.
		int bmWidth = table.getWidth();
		int bmHeight = table.getHeight();
		
		int t_modelWidth = 920;// 模板宽度
		int t_modelHeight = 679;// 模板高度
			
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
			
		String[] offsets;
			
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		// The canvas grows by the scaled offsets: width adds nw in mode 0 and height adds mode 2,
		// that is 500 + nh units. With a 920 x 679 drawable and offset "10|20", width is 10 + 920
		// = 930 and height is 520 + 679 = 1199.
		int newWidth = fixpoint(nw,t_modelWidth,bmWidth,0)+bmWidth;
		int newHeight = fixpoint(nh,t_modelHeight,bmHeight,2)+bmHeight;
		
		Bitmap txt = Bitmap.createBitmap(newWidth,newHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		// The extra 500 units of height exceed the 100-unit top shift, so the background's bottom
		// edge always fits; horizontally it fits exactly, ending at the canvas's right edge.
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			// The QR code sits lower here, at y 60 rather than 10, still unshifted by mode 0.
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+60),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		// The date part is drawn inline rather than from a split array; as elsewhere, an empty
		// kprq draws an empty string.
		canvas.drawText(kprq.split(" ")[0],fixpoint((nw+160),t_modelWidth,bmWidth,0), fixpoint((nh+82),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fpdm"),fixpoint((nw+172),t_modelWidth,bmWidth,0), fixpoint((nh+133),t_modelHeight,bmHeight,1), textPaint);// 发票代码
		canvas.drawText(getXmlNodeTxt(xmlstr, "fphm"),fixpoint((nw+172),t_modelWidth,bmWidth,0), fixpoint((nh+148),t_modelHeight,bmHeight,1), textPaint);// 发票号码
		canvas.drawText(getXmlNodeTxt(xmlstr, "jqbh"),fixpoint((nw+172),t_modelWidth,bmWidth,0), fixpoint((nh+163),t_modelHeight,bmHeight,1), textPaint);// 机器编号
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "skm"),fixpoint((nw+461),t_modelWidth,bmWidth,0), fixpoint((nh+138),t_modelHeight,bmHeight,1), textPaint);// 税控码
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"),fixpoint((nw+238),t_modelWidth,bmWidth,0), fixpoint((nh+201),t_modelHeight,bmHeight,1), textPaint);// 买方信息 名称
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfZjhm"),fixpoint((nw+619),t_modelWidth,bmWidth,0), fixpoint((nh+201),t_modelHeight,bmHeight,1), textPaint);// 买方信息 纳税人识别号
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfDz"),fixpoint((nw+238),t_modelWidth,bmWidth,0), fixpoint((nh+226),t_modelHeight,bmHeight,1), textPaint);// 买方信息 地址
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfSj"),fixpoint((nw+660),t_modelWidth,bmWidth,0), fixpoint((nh+226),t_modelHeight,bmHeight,1), textPaint);// 买方信息 电话
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfMc"),fixpoint((nw+238),t_modelWidth,bmWidth,0), fixpoint((nh+254),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 名称
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfZjhm"),fixpoint((nw+619),t_modelWidth,bmWidth,0), fixpoint((nh+254),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 纳税人识别号
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfDz"),fixpoint((nw+238),t_modelWidth,bmWidth,0), fixpoint((nh+282),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 地址
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfSj"),fixpoint((nw+660),t_modelWidth,bmWidth,0), fixpoint((nh+282),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 电话
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "cpzh"),fixpoint((nw+238),t_modelWidth,bmWidth,0), fixpoint((nh+308),t_modelHeight,bmHeight,1), textPaint);// 车票种别
		canvas.drawText(getXmlNodeTxt(xmlstr, "djzh"),fixpoint((nw+438),t_modelWidth,bmWidth,0), fixpoint((nh+308),t_modelHeight,bmHeight,1), textPaint);// 登记证号
		canvas.drawText(getXmlNodeTxt(xmlstr, "cllx"),fixpoint((nw+660),t_modelWidth,bmWidth,0), fixpoint((nh+308),t_modelHeight,bmHeight,1), textPaint);// 车辆类型
		canvas.drawText(getXmlNodeTxt(xmlstr, "cjh"),fixpoint((nw+238),t_modelWidth,bmWidth,0), fixpoint((nh+334),t_modelHeight,bmHeight,1), textPaint);// 车架号
		canvas.drawText(getXmlNodeTxt(xmlstr, "cpxh"),fixpoint((nw+438),t_modelWidth,bmWidth,0), fixpoint((nh+334),t_modelHeight,bmHeight,1), textPaint);// 车牌型号
		canvas.drawText(getXmlNodeTxt(xmlstr, "zrdclglsmc"),fixpoint((nw+660),t_modelWidth,bmWidth,0), fixpoint((nh+334),t_modelHeight,bmHeight,1), textPaint);// 转让车辆管理所
		
		// Fixed RMB prefix and the same numeric parse precondition on hjJe as in the other
		// layouts.
		String hjjedx = "合计人民币："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		canvas.drawText(hjjedx, fixpoint((nw+238),t_modelWidth,bmWidth,0),fixpoint((nh+366),t_modelHeight,bmHeight,1), textPaint);// 大写金额
		canvas.drawText(getXmlNodeTxt(xmlstr, "hjJe"),fixpoint((nw+660),t_modelWidth,bmWidth,0),fixpoint((nh+366),t_modelHeight,bmHeight,1), textPaint);// 小写金额
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "jypmdw"),fixpoint((nw+238),t_modelWidth,bmWidth,0),fixpoint((nh+394),t_modelHeight,bmHeight,1), textPaint);// 经营拍卖单位 名称
		canvas.drawText(getXmlNodeTxt(xmlstr, "jypmdwdz"),fixpoint((nw+238),t_modelWidth,bmWidth,0),fixpoint((nh+420),t_modelHeight,bmHeight,1), textPaint);// 经营拍卖单位 地址
		canvas.drawText(getXmlNodeTxt(xmlstr, "jypmdwnsrsbh"),fixpoint((nw+620),t_modelWidth,bmWidth,0),fixpoint((nh+420),t_modelHeight,bmHeight,1), textPaint);// 经营拍卖单位 纳税人识别号
		canvas.drawText(getXmlNodeTxt(xmlstr, "jypmdwkhyhzh"),fixpoint((nw+238),t_modelWidth,bmWidth,0),fixpoint((nh+448),t_modelHeight,bmHeight,1), textPaint);// 经营拍卖单位 开户银行帐号
		canvas.drawText(getXmlNodeTxt(xmlstr, "jypmdh"),fixpoint((nw+700),t_modelWidth,bmWidth,0),fixpoint((nh+448),t_modelHeight,bmHeight,1), textPaint);// 经营拍卖单位 电话

		canvas.drawText(getXmlNodeTxt(xmlstr, "escscmc"),fixpoint((nw+238),t_modelWidth,bmWidth,0),fixpoint((nh+474),t_modelHeight,bmHeight,1), textPaint);// 二手车市场 名称
		canvas.drawText(getXmlNodeTxt(xmlstr, "escscnsrsbh"),fixpoint((nw+533),t_modelWidth,bmWidth,0),fixpoint((nh+474),t_modelHeight,bmHeight,1), textPaint);// 二手车市场 纳税人识别号
		canvas.drawText(getXmlNodeTxt(xmlstr, "escscdz"),fixpoint((nw+533),t_modelWidth,bmWidth,0),fixpoint((nh+505),t_modelHeight,bmHeight,1), textPaint);// 二手车市场 地址
		canvas.drawText(getXmlNodeTxt(xmlstr, "escsckhyhzh"),fixpoint((nw+238),t_modelWidth,bmWidth,0),fixpoint((nh+533),t_modelHeight,bmHeight,1), textPaint);// 二手车市场 开户银行帐号
		canvas.drawText(getXmlNodeTxt(xmlstr, "escscdh"),fixpoint((nw+700),t_modelWidth,bmWidth,0),fixpoint((nh+533),t_modelHeight,bmHeight,1), textPaint);// 二手车市场 电话
		
		try {
			
			String[] ewmnrs = ewmnr.split("\\|");
			String bz = getXmlNodeTxt(xmlstr, "bz") + " 发票代码："
					+ ewmnrs[4] + " 发票号码：" + ewmnrs[5] + " 防伪码："
					+ ewmnrs[1];

			// The remark is drawn on one line however long it gets, so text past the canvas's
			// right edge is not shown.
			canvas.drawText(bz, fixpoint((nw+175),t_modelWidth,bmWidth,0),fixpoint((nh+560),t_modelHeight,bmHeight,1), textPaint);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+624),t_modelWidth,bmWidth,0),fixpoint((nh+586),t_modelHeight,bmHeight,1), textPaint);// 开票人
						
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
				
		return txt;
	}
	
	/**
	 * Same self-sized canvas scheme as the previous layout. It draws a larger set of single-value
	 * fields and a 小写 label before the numeric total, with neither a remark nor item rows.
	 */
	public Bitmap getTable8(int drawableId,String xmlstr,String ewmnr,String offset){
		
		Bitmap table = BitmapFactory.decodeResource(context.getResources(), drawableId);
		
		int bmWidth = table.getWidth();
		int bmHeight = table.getHeight();
		
		int t_modelWidth = 920;// 模板宽度
		int t_modelHeight = 679;// 模板高度
			
		int nw = 0;// 偏移左
		int nh = 0;// 偏移上
			
		String[] offsets;
			
		if(offset!=""){
			offsets = offset.split("\\|");
			if(offsets.length==2){
				try{
					nw = (int)Double.parseDouble(offsets[0]);
					nh = (int)Double.parseDouble(offsets[1]);
				}catch(Exception e){
					nw = 0;
					nh = 0;
					e.printStackTrace();
				}
			}
		}
		
		// Canvas growth follows the same rule as the previous layout: offsets in mode 0 for width
		// and mode 2 for height, added to the drawable's own size.
		int newWidth = fixpoint(nw,t_modelWidth,bmWidth,0)+bmWidth;
		int newHeight = fixpoint(nh,t_modelHeight,bmHeight,2)+bmHeight;
		
		Bitmap txt = Bitmap.createBitmap(newWidth,newHeight, Config.ARGB_8888);
		
		Canvas canvas = new Canvas(txt);
		
		Paint textPaint = this.initPaint();// 文本
		
		canvas.drawBitmap(table, fixpoint(nw,t_modelWidth,bmWidth,0), fixpoint(nh,t_modelHeight,bmHeight,1), null); 
		
		try{
			Bitmap ercode = EncodingHandler.createQRCode(ewmnr, 350);
			canvas.drawBitmap(ercode, fixpoint((nw+185),t_modelWidth,bmWidth,0), fixpoint((nh+60),t_modelHeight,bmHeight,0), null);
		}catch(WriterException e1){
			e1.printStackTrace();
		}
		
		String kprq = getXmlNodeTxt(xmlstr, "kprq");
		// The date sits at y 100 and x 150 in this layout, lower and further left than in the
		// previous one.
		canvas.drawText(kprq.split(" ")[0],fixpoint((nw+150),t_modelWidth,bmWidth,0), fixpoint((nh+100),t_modelHeight,bmHeight,1), textPaint);
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fpdm"),fixpoint((nw+197),t_modelWidth,bmWidth,0), fixpoint((nh+140),t_modelHeight,bmHeight,1), textPaint);// 发票代码
		canvas.drawText(getXmlNodeTxt(xmlstr, "fphm"),fixpoint((nw+197),t_modelWidth,bmWidth,0), fixpoint((nh+165),t_modelHeight,bmHeight,1), textPaint);// 发票号码
		canvas.drawText(getXmlNodeTxt(xmlstr, "jqbh"),fixpoint((nw+197),t_modelWidth,bmWidth,0), fixpoint((nh+190),t_modelHeight,bmHeight,1), textPaint);// 机器编号
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "skm"),fixpoint((nw+440),t_modelWidth,bmWidth,0), fixpoint((nh+150),t_modelHeight,bmHeight,1), textPaint);// 税控码
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfMc"),fixpoint((nw+197),t_modelWidth,bmWidth,0), fixpoint((nh+234),t_modelHeight,bmHeight,1), textPaint);// 买方信息 名称
		canvas.drawText(getXmlNodeTxt(xmlstr, "fkfZjhm"),fixpoint((nw+598),t_modelWidth,bmWidth,0), fixpoint((nh+234),t_modelHeight,bmHeight,1), textPaint);// 买方信息 纳税人识别号
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "cllx"),fixpoint((nw+197),t_modelWidth,bmWidth,0), fixpoint((nh+278),t_modelHeight,bmHeight,1), textPaint);// 车辆类型
		canvas.drawText(getXmlNodeTxt(xmlstr, "cpxh"),fixpoint((nw+407),t_modelWidth,bmWidth,0), fixpoint((nh+278),t_modelHeight,bmHeight,1), textPaint);// 厂牌型号
		canvas.drawText(getXmlNodeTxt(xmlstr, "cd"),fixpoint((nw+690),t_modelWidth,bmWidth,0), fixpoint((nh+278),t_modelHeight,bmHeight,1), textPaint);// 产地
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "hgzh"),fixpoint((nw+197),t_modelWidth,bmWidth,0), fixpoint((nh+313),t_modelHeight,bmHeight,1), textPaint);// 合格证号
		canvas.drawText(getXmlNodeTxt(xmlstr, "jkzmsh"),fixpoint((nw+436),t_modelWidth,bmWidth,0), fixpoint((nh+313),t_modelHeight,bmHeight,1), textPaint);// 进口证明书号
		canvas.drawText(getXmlNodeTxt(xmlstr, "sjdh"),fixpoint((nw+690),t_modelWidth,bmWidth,0), fixpoint((nh+313),t_modelHeight,bmHeight,1), textPaint);// 商检单号
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "fdjhm"),fixpoint((nw+197),t_modelWidth,bmWidth,0), fixpoint((nh+347),t_modelHeight,bmHeight,1), textPaint);// 发动机号码
		canvas.drawText(getXmlNodeTxt(xmlstr, "cjh"),fixpoint((nw+580),t_modelWidth,bmWidth,0), fixpoint((nh+347),t_modelHeight,bmHeight,1), textPaint);// 车架号
		
		String hjjedx = "合计人民币："+"（大写）"+
				MoneyFormat.amountToChinese(Double.parseDouble(getXmlNodeTxt(xmlstr, "hjJe").replaceAll(",", "")));
		canvas.drawText(hjjedx, fixpoint((nw+197),t_modelWidth,bmWidth,0),fixpoint((nh+380),t_modelHeight,bmHeight,1), textPaint);// 大写金额
		// Prefixes the stored hjJe text with 小写：, so "1,234.50" is drawn as 小写：1,234.50 with its
		// commas kept.
		String hjje = "小写：" + getXmlNodeTxt(xmlstr, "hjJe");
		canvas.drawText(hjje, fixpoint((nw+625),t_modelWidth,bmWidth,0),fixpoint((nh+380),t_modelHeight,bmHeight,1), textPaint);// 小写金额
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfMc"),fixpoint((nw+197),t_modelWidth,bmWidth,0),fixpoint((nh+412),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 名称
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfZjhm"),fixpoint((nw+197),t_modelWidth,bmWidth,0),fixpoint((nh+446),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 纳税人识别号
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfSj"),fixpoint((nw+603),t_modelWidth,bmWidth,0),fixpoint((nh+412),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 电话
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfyhzh"),fixpoint((nw+603),t_modelWidth,bmWidth,0),fixpoint((nh+446),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 银行帐号
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfDz"),fixpoint((nw+197),t_modelWidth,bmWidth,0),fixpoint((nh+482),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 地址
		canvas.drawText(getXmlNodeTxt(xmlstr, "skfkhyh"),fixpoint((nw+533),t_modelWidth,bmWidth,0),fixpoint((nh+482),t_modelHeight,bmHeight,1), textPaint);// 卖方信息 开户银行
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "zzssl"),fixpoint((nw+197),t_modelWidth,bmWidth,0),fixpoint((nh+515),t_modelHeight,bmHeight,1), textPaint);// 增值税率
		canvas.drawText(getXmlNodeTxt(xmlstr, "zzsse"),fixpoint((nw+346),t_modelWidth,bmWidth,0),fixpoint((nh+515),t_modelHeight,bmHeight,1), textPaint);// 增值税额
		canvas.drawText(getXmlNodeTxt(xmlstr, "zgswjgMc"),fixpoint((nw+564),t_modelWidth,bmWidth,0),fixpoint((nh+515),t_modelHeight,bmHeight,1), textPaint);// 主管税务机构
		
		canvas.drawText(getXmlNodeTxt(xmlstr, "bhsj"),fixpoint((nw+197),t_modelWidth,bmWidth,0),fixpoint((nh+556),t_modelHeight,bmHeight,1), textPaint);// 不含税价
		canvas.drawText(getXmlNodeTxt(xmlstr, "wspzhm"),fixpoint((nw+450),t_modelWidth,bmWidth,0),fixpoint((nh+556),t_modelHeight,bmHeight,1), textPaint);// 完税凭证号码
		canvas.drawText(getXmlNodeTxt(xmlstr, "cldw"),fixpoint((nw+660),t_modelWidth,bmWidth,0),fixpoint((nh+556),t_modelHeight,bmHeight,1), textPaint);// 厂率单位
		// x 757 is the rightmost text position in any layout here, close to the 920-unit edge.
		canvas.drawText(getXmlNodeTxt(xmlstr, "xcrs"),fixpoint((nw+757),t_modelWidth,bmWidth,0),fixpoint((nh+556),t_modelHeight,bmHeight,1), textPaint);// 限乘人数
						
		canvas.drawText(getXmlNodeTxt(xmlstr, "kpr"), fixpoint((nw+435),t_modelWidth,bmWidth,0),fixpoint((nh+586),t_modelHeight,bmHeight,1), textPaint);// 开票人
						
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
				
		return txt;
	}
	
	/**
	 * Maps category codes 1 through 11 to fixed Chinese names, e.g. 6 gives 信息技术服务; any other
	 * value, including 0 and negatives, returns an empty string.
	 */
	public String getXmdlByCode(int code){
		
		String mc = "";
		try{
			switch(code){
				case 1 : mc = "研发技术服务";break;
				case 2 : mc = "文化创意服务";break;
				case 3 : mc = "物流辅助服务";break;
				case 4 : mc = "有形动产租赁服务";break;
				case 5 : mc = "鉴证咨询服务";break;
				case 6 : mc = "信息技术服务";break;
				case 7 : mc = "广播影视业";break;
				case 8 : mc = "报刊发行";break;
				case 9 : mc = "邮政服务业";break;
				case 10 : mc = "电信服务业";break;
				case 11 : mc = "其他";break;
				default : break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return mc;
	}
	
	/**
	 * Turns a numeric currency code string into its Chinese name, e.g. "840" gives 美元 and "978"
	 * gives 欧元. Integer.valueOf does not trim, so " 840" fails; that, empty and null input throw
	 * inside the try and return an empty string, as does any code missing from the switch.
	 */
	public String getHbmcByCode(String code){
		
		String mc = "";
		try{
			// The switch has no default branch, so an unlisted code leaves mc as the empty string
			// it started as.
			switch(Integer.valueOf(code)){
				case 156 : mc = "人民币";break;
				case 344 : mc = "香港元";break;
				case 392 : mc = "日元";break;
				case 410 : mc = "韩国圆";break;
				case 446 : mc = "澳门元";break;
				case 826 : mc = "英镑";break;
				case 840 : mc = "美元";break;
				case 978 : mc = "欧元";break;
				case 528 : mc = "荷兰盾";break;
				case 756 : mc = "瑞士法郎";break;
				case 702 : mc = "新加坡元";break;
				case 124 : mc = "加拿大元";break;
				case 36 : mc = "澳大利亚元";break;
				case 250 : mc = "法国法郎";break;
				case 280 : mc = "德国马克";break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return mc;
	}
	
	/**
	 * Builds the text paint for one layout call: 38-pixel bold black text with anti-aliasing and
	 * device kerning. The size is in output pixels and is not scaled by fixpoint, so text is
	 * relatively larger on a smaller reference bitmap.
	 */
	public Paint initPaint() {
		DeviceParam.getWidth();
		DeviceParam.getHeight();
		
		// Anti-aliasing smooths glyph edges, and DEV_KERN_TEXT_FLAG asks for device kerning when
		// text is drawn.
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);// 文本
		textPaint.setTextSize(38);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);// 加粗
		textPaint.setColor(Color.BLACK);
		
		return textPaint;
	}
	
	/**
	 * 转换实际坐标到打印坐标
	 * px : 预定的X/Y坐标
	 * allsize : 模板的宽度／高度
	 * bitmapsize : 图像的宽度／高度
	 * type : (0：横向/1:纵向/2:偏移)
	 * */
	public int fixpoint(double px,double allsize,int bitmapsize,int type){
			
		// Mode 0 scales directly: 185 in a 781-unit template on a 1562-pixel bitmap gives 370.
		// Mode 1 adds 100 units first: 5 in a 519-unit template on a 1038-pixel bitmap gives
		// 105/519*1038 = 210. Mode 2 adds 500 and only sizes the taller canvases; any other type
		// acts as mode 0.
		int result = 0;
		
		switch(type){
			// The division happens in double arithmetic before the cast, so a result like 209.9
			// becomes 209 and negative values truncate toward zero.
			case 1 : result = (int)((100+px)/allsize*bitmapsize);break;
			case 2 : result = (int)((500+px)/allsize*bitmapsize);break;
			default : result = (int)(px/allsize*bitmapsize);break;
		}
		
		return result;
	}
	
	/**
	 * 根据图片生成文件
	 * */
	public File saveBitmapFile(Context context,int drawableId,Bitmap bitmap){
		
		// The file name is just the drawable id, so saving the same layout again replaces the
		// earlier image in the app's external cache directory.
		String p = context.getExternalCacheDir().getPath()+"/"+drawableId+".png";
		
		File file = new File(p);
		
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			// PNG is lossless, so the quality argument of 100 does not change the output;
			// try-with-resources closes the stream even if compress or flush throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The File is returned whether or not the write succeeded; an IOException is only printed.
		return file;
	}
	
	/**
	 * Returns the untrimmed text of the first element with the given name anywhere in the
	 * document, found with the XPath //name. Each call reparses the whole string, so a layout with
	 * dozens of fields parses it dozens of times. Missing elements give an empty string, and so
	 * does any exception, including a failed parse that leaves doc null.
	 */
	public String getXmlNodeTxt(String xmlstr, String nodeName) {

		String xml = "";

		try {

			Document doc = parseXML(xmlstr);

			List list = doc.selectNodes("//" + nodeName);

			if (list.size() > 0) {
				// Results come in document order, so when a name appears more than once, for
				// example also inside item children, only the first occurrence is used.
				Element val = (Element) list.get(0);
				xml = val.getText();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return xml;
	}
	
	/**
	 * Parses the string with a dom4j SAXReader and returns the Document. When reading fails it
	 * logs under the tag parsexml and returns null, so callers that use the result directly need
	 * well-formed input.
	 */
	public Document parseXML(String xmlDoc){
		Document doc = null;
		try {
			SAXReader reader = new SAXReader();
			// 禁止解析外部实体
			try {
				// Both external entity features are turned off before reading, so entity
				// references are not resolved from outside the string; a parser that rejects a
				// feature leaves reading to continue with its defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			// A StringReader feeds the in-memory text, so the input must be one complete XML
			// document; a null string fails here and the method returns null.
			doc = reader.read(new StringReader(xmlDoc));
		} catch (Exception e) {
			Log.d("parsexml", "parsexml error=" + e.getMessage());
			return null;
		}
		return doc;
	}
}
