/*
 * Turns a word into an array of letter pieces. Each piece is an ImageView showing the letter image
 * from an asset directory, plus a pixel position scaled by DisplayConfiguration. There are three
 * layouts: a fixed row of targets centred for the word's length, letters scattered over distinct
 * cells of the shuffle grid, and menu letters placed on random cells that may coincide. All images
 * go through one shared BackgroundDrawable.
 */
package com.selrivio.wordpuzzlegame;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.selrivio.framework.DisplayConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DrawableAplication {
    private Context context;
    private List<Position> positions = new ArrayList<>();
    private BackgroundDrawable backgroundDrawable = new BackgroundDrawable();

    public DrawableAplication(Context con) {
        context = con;
    }

    public Piece[] createTransparentWordToPieces(String Directory, String word) {
        String letterStr;
        int counter = 0;
        int letterNumber;

        ImageView image;

        Piece[] Pieces = new Piece[word.length()];
        // These are the centred x slots from PazzleFild, and this local array hides the grid list
        // field. A word longer than seven letters runs past the seven default slots and throws
        // ArrayIndexOutOfBoundsException.
        int[] positions = PazzleFild.getPositions(word);
        while (counter < word.length()) {

            image = new ImageView(context);
            letterNumber = Letters.getLetterIndex(word.substring(counter, counter + 1));

            letterStr = letterNumber + "";
            setLetter(image, Directory, letterStr);
            int x = (int)(positions[counter] *DisplayConfiguration.scaleX);
            int y = (int)(435 * DisplayConfiguration.scaleY);
            // Target ids count down 0, -1, -2, while movable pieces count up, so only the first
            // letter has id 0 in both sets.
            Pieces[counter] = new Piece(image, x, y, letterNumber, 0 - counter);

            Log.d("Letters", " " + Letters.getLetterIndex(word.substring(counter, counter + 1)));
            counter++;
        }

        return Pieces;
    }

    public Piece[] createWordToPieces(String Directory, String word) {
        // The grid cells are refilled first because each letter below removes its cell: a 3-letter
        // word leaves 9 cells unused, and a word of more than 12 letters makes nextInt(0) throw.
        createPosirionsList();
        String letterStr;
        int counter = 0;
        int letterNumber;

        ImageView image;
        Random r = new Random();
        Piece[] Pieces = new Piece[word.length()];
        while (counter < word.length()) {

            image = new ImageView(context);
            letterNumber = Letters.getLetterIndex(word.substring(counter, counter + 1));

            letterStr = letterNumber + "";
            setLetter(image, Directory, letterStr);
            // Each piece takes a random free slot, which is then removed from the list
            int index1 = r.nextInt(positions.size());
            int x = (int)(positions.get(index1).getX() * DisplayConfiguration.scaleX);
            int y = (int)(positions.get(index1).getY() * DisplayConfiguration.scaleY);
            // Piece ids follow letter order 0, 1, 2, so an id gives the letter's place in the word
            // even though its cell is random.
            Pieces[counter] = new Piece(image, x, y, letterNumber, counter);
            positions.remove(index1);
            Log.d("Letters", " " + Letters.getLetterIndex(word.substring(counter, counter + 1)));
            counter++;
        }

        return Pieces;
    }

    public Piece[] createMenu(String Directory, String wordMenu) {
        String letterStr;
        int counter = 0;
        int letterNumber;

        ImageView image;

        Piece[] Pieces = new Piece[wordMenu.length()];
        while (counter < wordMenu.length()) {

            image = new ImageView(context);
            letterNumber = Letters.getLetterIndex(wordMenu.substring(counter, counter + 1));

            letterStr = letterNumber + "";
            setLetter(image, Directory, letterStr);
            // x and y are drawn independently and nothing is removed, so two menu letters can land
            // on the same cell.
            int x = (int)(PazzleFild.getPositionsForShuffleX() * DisplayConfiguration.scaleX);
            int y = (int)(PazzleFild.getPositionsForShuffleY() * DisplayConfiguration.scaleY);
            Pieces[counter] = new Piece(image, x, y, letterNumber, counter);

            Log.d("Letters", " " + Letters.getLetterIndex(wordMenu.substring(counter, counter + 1)));
            counter++;
        }

        return Pieces;
    }

    /**
     * Fills the list with every column and row combination: 4 x 3 = 12 cells.
     */
    private void createPosirionsList()
    {
        positions.clear();
        for(int i = 0;i<PazzleFild.PositionsForShuffleX.length;i++)
        {
            for(int j = 0;j<PazzleFild.PositionsForShuffleY.length;j++)
            {
                positions.add(new Position(PazzleFild.PositionsForShuffleX[i], PazzleFild.PositionsForShuffleY[j]));
            }
        }
    }

    /**
     * Pair of unscaled grid coordinates; scaling is applied only when a piece is created from it.
     */
    class Position {
        private int x;
        private int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return this.x;
        }

        public int getY() {
            return this.y;
        }
    }

    private void setLetter(View v, String directory, String letter) {
        // Letter images are named by index: index 3 in pazzle/letters gives pazzle/letters/3.png.
        String nameBg  ="/" + letter +".png";
        backgroundDrawable.setImage(context, v, directory + nameBg);
    }
}
