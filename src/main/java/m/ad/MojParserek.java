/*
 * Collects attribute values from the SAX parse of an ad feed and hands them out through getters
 * once parsing ends. Each startElement overwrites all eight fields with that element's attributes,
 * so after a parse they hold the last element's values. An attribute absent there leaves its field
 * null, because SAX getValue returns null for a missing name.
 */
package m.ad;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MojParserek extends DefaultHandler {

		private String bicon = null;
		private String shared = null;
		private String link = null;
		private String mText = null;
		private String mTitle = null;
		private String mPackageName = null;
		private String mDialog = null;
		private String smart = null;
		
		/**
		 * Runs once per element in document order, so nested or sibling elements replace whatever
		 * an earlier element set.
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			mText = attributes.getValue("text");
			mTitle = attributes.getValue("title");
			bicon = attributes.getValue("bicon");
			mDialog = attributes.getValue("dialog");
			mPackageName = attributes.getValue("package");
			shared = attributes.getValue("sharedp");
			link = attributes.getValue("link");
			smart = attributes.getValue("smart");
		}
		
		//Metody do uzyskania wartosci
		
		//Tytuł - tytul	
		public String getTitle() {
			return mTitle;
		}
		
		public String getShared(){
			return shared;
		}
		
		public String getBIcon(){
			return bicon;
		}
		
		public String getText(){
			return mText;
		}
	
		public String getPackagename(){
			return mPackageName;
		}
		
		public String getLink(){
			return link;
		}
		
		/**
		 * Compares the raw attribute text exactly with "true", so "TRUE", "1" or " true" all give
		 * false.
		 */
		public boolean getDialog(){
			return mDialog.equals("true");
		}
		
		public boolean getSmart(){
			return smart.equals("true");
		}
}
