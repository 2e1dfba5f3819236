/*
 * Builds a list of ListItem objects from an XML document fed through SAX. startDocument creates
 * the list, and startElement opens a new item on each ListItem tag while remembering the current
 * element name. characters routes text into one buffer per field, but only while an item is open.
 * endElement on ListItem copies the trimmed buffers into the item, empties them, appends the item
 * and closes it.
 */
package com.ralrilia.me.utility;

import com.ralrilia.me.ListItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler  
{  
	  
    /**
     * Null until startDocument runs; each new parse replaces it with a fresh list.
     */
    private ArrayList<ListItem> fonts;  
    private ListItem font;  
    /**
     * Local name of the element most recently opened. It is reset on every end tag, so whitespace
     * between a child's end and the next start tag is not captured.
     */
    private String tempString;  
    /**
     * The buffers accumulate because SAX may split one element's text across several characters
     * calls; they are emptied after every ListItem.
     */
    private StringBuffer logoBuf = new StringBuffer();
    private StringBuffer signalBuf = new StringBuffer();
    private StringBuffer fontNameBuf = new StringBuffer();
    private StringBuffer isPaidBuf = new StringBuffer();
    
    
    private static final String FONTSTRING="ListItem"; 
    private static final String LOGOSTRING="ItemLogoUrl";
    private static final String SIGNALSTRING="ItemSignalUrl";
    private static final String FONTNAMESTRING="ItemFontName";
    private static final String FONTISPAID = "ItemIsPaid";
    private static final String INDEXSTRING = "index";
  
  
   
    /**
     * Returns the list built by the last parse, or null if no parse has started.
     */
    public ArrayList<ListItem> getFonts()  
    {  
        return fonts;  
    }  
   
    @Override  
    public void startDocument() throws SAXException  
    {  
        this.fonts = new ArrayList<ListItem>();  
    }  
   
    @Override  
    public void characters(char[] ch, int start, int length)  
            throws SAXException  
    {  
        // Text outside a ListItem is ignored, because font is only non-null between its start and
        // end tags.
        if (font != null)  
        {  
            if (LOGOSTRING.equals(tempString))  
            {  
            	logoBuf.append(ch, start, length);  
            }   
            else if (SIGNALSTRING.equals(tempString))  
            {  
            	signalBuf.append(ch, start, length);  
            }  
            else if (FONTNAMESTRING.equals(tempString))  
            {  
            	fontNameBuf.append(ch, start, length);  
            }
            else if (FONTISPAID.equals(tempString))
            {
            	isPaidBuf.append(ch, start, length);
            }
        }  
    }  
   
    @Override  
    public void startElement(String uri, String localName, String name,  
            Attributes attributes) throws SAXException  
    {  
    	if(FONTSTRING.equals(localName))  
        {  
    		this.font = new ListItem();
            // getValue returns null when the index attribute is missing, and parseInt then throws
            // NumberFormatException, as it does for non-numeric text; the exception escapes the
            // handler.
            font.setIndex(Integer.parseInt(attributes.getValue(INDEXSTRING)));  
        }  
        this.tempString = localName;  
    }  
   
    @Override  
    public void endElement(String uri, String localName, String name)  
            throws SAXException  
    {  
        // The null check skips a ListItem end tag whose start tag never created an item.
        if (FONTSTRING.equals(localName) && font!=null)  
        {  
            this.font.SetItemLogoUrl(logoBuf.toString().trim());  
            this.font.SetItemSignalUrl(signalBuf.toString().trim());  
            this.font.setItemFontName(fontNameBuf.toString().trim());  
            this.font.setItemIsPaid(isPaidBuf.toString().trim());
            // Emptying the buffers here keeps one item's text from leaking into the next.
            logoBuf.setLength(0);  
            signalBuf.setLength(0);
            fontNameBuf.setLength(0);
            isPaidBuf.setLength(0);
            this.fonts.add(font);  
            // 将font对象置为null，以便开始新的解析  
            this.font = null;  
        }  
        this.tempString = null;  
    }  
}
