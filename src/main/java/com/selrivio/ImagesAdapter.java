/*
 * Holds the alphabet as parallel static tables: letter strings, picture words, picture and letter
 * drawables, picture and letter sounds, and grid tile ids. Index i means the same letter in every
 * table, so index 4 is "Д" with "Дом", pic5, letter5, sound_pic5 and sound_letter5. setCards zips
 * five of these tables into LetterCard objects in LetterCards. getImageById walks AbcImg to size
 * the matching tiles inside a TableLayout. The arrays are public and static, and CardsInfo and
 * Letters point at these same arrays, so a write to one entry is seen by every screen.
 */
package com.selrivio;

import android.view.View;
import android.widget.TableLayout;

/**
 * The alphabet: one entry per letter, А to Я, in the same order in every array. It also sizes the
 * letter tiles of the grid in MainActivity.
 */
public class ImagesAdapter {

    /**
     * The shorter screen side in pixels, set by MainActivity.
     */
    public static int size = 320;

    /**
     * Null until setCards runs, so indexing it before that call throws NullPointerException.
     */
    public static LetterCard[] LetterCards;

    /**
     * This order is the reference order. Letters.getLetterIndex and the tests find a letter by its
     * position here, so inserting or moving one entry shifts its meaning in every other table
     * unless all of them move together.
     */
    public static String[] abc = {
            "А", "Б", "В", "Г", "Д", "Е", "Ё", "Ж", "З", "И", "Й",
            "К", "Л", "М", "Н", "О", "П", "Р", "С", "Т", "У", "Ф",
            "Х", "Ц", "Ч", "Ш", "Щ", "Ъ", "Ы", "Ь", "Э", "Ю", "Я"
    };

    /**
     * Each word starts with or contains its letter. Index 27 ("Подъезд"), 28 ("Сыр") and 29
     * ("Конь") carry Ъ, Ы and Ь inside the word.
     */
    public static String[] namePics = {
            "Арбуз", "Банан", "Волк", "Гриб", "Дом", "Ель", "Ёжик", "Жук",
            "Зонт", "Индюк", "Йогурт", "Кот", "Лиса", "Мяч", "Нос", "Окно",
            "Пила", "Рыба", "Сова", "Торт", "Утка", "Флаг", "Хлеб", "Цветок",
            "Чайник", "Шар", "Щука", "Подъезд", "Сыр", "Конь", "Экран", "Юла",
            "Яблоко"
    };

    /**
     * Drawables are numbered from 1, so entry i is pic(i+1); the tile test expects tile 4 to show
     * pic5 on its second tap.
     */
    public static Integer[] Img = {
            R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic4, R.drawable.pic5, R.drawable.pic6,
            R.drawable.pic7, R.drawable.pic8, R.drawable.pic9, R.drawable.pic10, R.drawable.pic11, R.drawable.pic12,
            R.drawable.pic13, R.drawable.pic14, R.drawable.pic15, R.drawable.pic16, R.drawable.pic17, R.drawable.pic18,
            R.drawable.pic19, R.drawable.pic20, R.drawable.pic21, R.drawable.pic22, R.drawable.pic23, R.drawable.pic24,
            R.drawable.pic25, R.drawable.pic26, R.drawable.pic27, R.drawable.pic28, R.drawable.pic29, R.drawable.pic30,
            R.drawable.pic31, R.drawable.pic32, R.drawable.pic33
    };

    /**
     * The grid tiles display these too; the launcher test checks that tile i shows letterImg[i].
     */
    public static Integer[] letterImg = {
            R.drawable.letter1, R.drawable.letter2, R.drawable.letter3, R.drawable.letter4, R.drawable.letter5, R.drawable.letter6,
            R.drawable.letter7, R.drawable.letter8, R.drawable.letter9, R.drawable.letter10, R.drawable.letter11, R.drawable.letter12,
            R.drawable.letter13, R.drawable.letter14, R.drawable.letter15, R.drawable.letter16, R.drawable.letter17, R.drawable.letter18,
            R.drawable.letter19, R.drawable.letter20, R.drawable.letter21, R.drawable.letter22, R.drawable.letter23, R.drawable.letter24,
            R.drawable.letter25, R.drawable.letter26, R.drawable.letter27, R.drawable.letter28, R.drawable.letter29, R.drawable.letter30,
            R.drawable.letter31, R.drawable.letter32, R.drawable.letter33
    };

    /**
     * Played after the letter sound on a page or a second tile tap.
     */
    public static Integer[] soundPic = {
            R.raw.sound_pic1, R.raw.sound_pic2, R.raw.sound_pic3, R.raw.sound_pic4, R.raw.sound_pic5, R.raw.sound_pic6,
            R.raw.sound_pic7, R.raw.sound_pic8, R.raw.sound_pic9, R.raw.sound_pic10, R.raw.sound_pic11, R.raw.sound_pic12,
            R.raw.sound_pic13, R.raw.sound_pic14, R.raw.sound_pic15, R.raw.sound_pic16, R.raw.sound_pic17, R.raw.sound_pic18,
            R.raw.sound_pic19, R.raw.sound_pic20, R.raw.sound_pic21, R.raw.sound_pic22, R.raw.sound_pic23, R.raw.sound_pic24,
            R.raw.sound_pic25, R.raw.sound_pic26, R.raw.sound_pic27, R.raw.sound_pic28, R.raw.sound_pic29, R.raw.sound_pic30,
            R.raw.sound_pic31, R.raw.sound_pic32, R.raw.sound_pic33
    };

    /**
     * Read by the letter screens and, through Letters.LettersSound, by the word puzzle.
     */
    public static Integer[] soundLetter = {
            R.raw.sound_letter1, R.raw.sound_letter2, R.raw.sound_letter3, R.raw.sound_letter4, R.raw.sound_letter5, R.raw.sound_letter6,
            R.raw.sound_letter7, R.raw.sound_letter8, R.raw.sound_letter9, R.raw.sound_letter10, R.raw.sound_letter11, R.raw.sound_letter12,
            R.raw.sound_letter13, R.raw.sound_letter14, R.raw.sound_letter15, R.raw.sound_letter16, R.raw.sound_letter17, R.raw.sound_letter18,
            R.raw.sound_letter19, R.raw.sound_letter20, R.raw.sound_letter21, R.raw.sound_letter22, R.raw.sound_letter23, R.raw.sound_letter24,
            R.raw.sound_letter25, R.raw.sound_letter26, R.raw.sound_letter27, R.raw.sound_letter28, R.raw.sound_letter29, R.raw.sound_letter30,
            R.raw.sound_letter31, R.raw.sound_letter32, R.raw.sound_letter33
    };

    /**
     * The ids of the letter tiles in activity_main.
     */
    public static int[] AbcImg = {
            R.id.abc1, R.id.abc2, R.id.abc3, R.id.abc4, R.id.abc5, R.id.abc6, R.id.abc7, R.id.abc8,
            R.id.abc9, R.id.abc10, R.id.abc11, R.id.abc12, R.id.abc13, R.id.abc14, R.id.abc15, R.id.abc16,
            R.id.abc17, R.id.abc18, R.id.abc19, R.id.abc20, R.id.abc21, R.id.abc22, R.id.abc23, R.id.abc24,
            R.id.abc25, R.id.abc26, R.id.abc27, R.id.abc28, R.id.abc29, R.id.abc30, R.id.abc31, R.id.abc32,
            R.id.abc33
    };

    /**
     * Builds a new array on each call, replacing any earlier one. It reads Img, soundPic,
     * soundLetter and letterImg at every index of abc, so a table shorter than abc throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setCards() {
        LetterCards = new LetterCard[abc.length];
        for (int i = 0; i < abc.length; i++) {
            // Argument order is picture, picture sound, letter sound, letter image, then name.
            // Swapping two of the Integer arguments still compiles but pairs the wrong resources.
            LetterCards[i] = new LetterCard(Img[i], soundPic[i], soundLetter[i], letterImg[i], namePics[i]);
        }
    }

    /**
     * Sizes every letter tile of the table so that six of them fill the width size.
     */
    public static void getImageById(TableLayout table, int size) {
        // Every id in AbcImg must be a descendant of table; otherwise findViewById returns null
        // and the next line throws.
        for (int id : AbcImg) {
            View tile = table.findViewById(id);
            // Integer division: with size 320 each tile is 53 px square, and six make 318, leaving
            // 2 px unused. The parameter size shadows the static field, so the caller's value
            // wins.
            tile.getLayoutParams().width = size / 6;
            tile.getLayoutParams().height = size / 6;
        }
    }
}
