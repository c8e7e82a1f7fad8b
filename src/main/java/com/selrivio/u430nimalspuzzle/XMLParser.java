/*
 * Builds puzzle pieces from an XML asset: path names the asset folder and filename the layout file
 * in it. openXML walks the document with an XmlPullParser and, for each layer start tag, gathers
 * its position, sposition, interactive and source attributes for getNewPiece. getNewPiece parses
 * the coordinates, decodes the source image from the same folder and makes a Piece sized by that
 * bitmap. XmlPullParserException and IOException are logged and end the walk, and the pieces built
 * so far are returned, so a broken file gives a shorter or empty array.
 */
package com.selrivio.u430nimalspuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParser {

    /**
     * path and filename are joined as they are, so path must carry its own trailing separator, as
     * in "levels/" plus "one.xml".
     */
    public static Piece[] openXML(Context c, String path, String filename)  {
        String positions ="";
        String sposition ="";
        String interactive ="";
        String source = "";
        ArrayList<Piece> list = new ArrayList<>();

        InputStream ims = null;

        try {
            Log.d("XML", "START_DOCUMENT");
            ims = c.getAssets().open(path + filename);
            Log.d("XML", "open doc " + path + filename);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Get the XmlPullParser of Factory
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new InputStreamReader(ims));

            // Each pass handles the current event and then calls next(), so START_DOCUMENT is seen
            // once before any tag.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_DOCUMENT: {
                        Log.d("XML","START_DOCUMENT");
                        break;
                    }
                    case XmlPullParser.START_TAG: {


                        Log.d("XML","START_TAG: name = " + parser.getName()
                                + ", depth = " + parser.getDepth() + ", attrCount = "
                                + parser.getAttributeCount());


                        // Other tags are only logged, and depth is not checked, so a layer tag at
                        // any nesting level makes a piece.
                        if (parser.getName().equals("layer")) {
                            int i = 0;
                            int count;
                            // Reset for each layer so a missing attribute is empty rather than the
                            // previous layer's value; an empty coordinate makes Double.valueOf
                            // throw NumberFormatException, which passes out of openXML.
                            positions = "";
                            sposition="";
                            interactive="";
                            source="";
                            count = parser.getAttributeCount();
                            while (i < count) {
                                String attributeName = parser.getAttributeName(i);
                                // Unknown attribute names are ignored, and a repeated name keeps
                                // its last value.
                                switch (attributeName) {
                                    case "position":
                                        positions =parser.getAttributeValue(i) ;
                                        break;
                                    case "sposition":
                                        sposition =parser.getAttributeValue(i) ;
                                        break;
                                    case "interactive":
                                        interactive =parser.getAttributeValue(i) ;
                                        break;
                                    case "source":
                                        source =parser.getAttributeValue(i);
                                        break;
                                }
                                i++;
                            }
                            Log.d("XML!!!","positions " + positions + " , sposition " + sposition
                                    + " , interactive " + interactive

                            );
                            list.add(getNewPiece(c, positions, sposition, interactive, source, path));
                        }
                        break;
                    }
                }
                parser.next();
            }
            Log.d("XML","END_DOCUMENT");
        } catch (XmlPullParserException e) {
            Log.d("XML", "Error XmlPullParserException");
        } catch (IOException e) {
            Log.d("XML", "Error IOException " + e.toString());
        } finally {
            try {
                if (ims != null) ims.close();
            } catch (IOException e) {
            }
        }
        // Pieces come out in document order.
        return list.toArray(new Piece[list.size()]);
    }

    private static Piece getNewPiece(Context c, String positions, String sposition, String interactive, String source, String path) throws IOException {
        // Only "true", in any letter case, gives true; any other text, empty included, gives
        // false.
        boolean inter = Boolean.valueOf(interactive.trim());
        // position may be written "120,340" or "120, 340" since parts are trimmed, but sposition
        // is split on comma plus space, so it must read like "120, 340" to yield two parts.
        String[] check = positions.split(",");
        Log.d("XML!!!","positions " + positions + " , sposition " + sposition);

        double pX = Double.valueOf(check[0].trim());
        double pY = Double.valueOf(check[1].trim());
        check = sposition.split(", ");
        double spX = Double.valueOf(check[0].trim());
        double spY = Double.valueOf(check[1].trim());

        Bitmap image;

        InputStream ims = c.getAssets().open(path + source);
        image = BitmapFactory.decodeStream(ims);
        ims.close();
        // The bitmap's own pixel size becomes the piece's width and height.
        int width = image.getWidth();
        int height = image.getHeight();

        ImageView pieceImageView = new ImageView(c);
        pieceImageView.setImageBitmap(image);

        Piece piece = new Piece(pieceImageView, spX, spY, pX, pY, width, height);
        // The layer's interactive value replaces the Piece default of false.
        piece.isInteractive = inter;
        return piece;
    }

}
