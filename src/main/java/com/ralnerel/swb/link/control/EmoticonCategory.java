/*
 * Builds one page of a symbol picker: constructing an EmoticonCategory with a category number
 * fills the inherited KeyWheel with a fixed list of emoji keys chosen by that number. The
 * constructor first hands two fixed strings to KeyWheel, then calls loadEmoticons, which switches
 * on the number and makes one addKey call per symbol. Each call wraps the symbol in a new
 * OneKeyItem whose two arguments are the same string. Numbers 0 through 12 each select a themed
 * list, and any other number matches no case and adds nothing. The only state involved is whatever
 * KeyWheel keeps from addKey, so keys build up there in the order the calls are written.
 */
package com.ralnerel.swb.link.control;

import com.ralnerel.swb.link.items.KeyWheel;
import com.ralnerel.swb.link.items.OneKeyItem;

/**
 * Adds no fields of its own: all key storage lives in KeyWheel and is reached only through the
 * inherited addKey. Thirteen categories are defined, holding 816 keys in total. They range from 21
 * keys for category 8 to 202 keys for category 11, so the size of one wheel depends heavily on the
 * number passed in. Code that lays out or pages through a wheel must cope with both extremes.
 */
public class EmoticonCategory extends KeyWheel {

    /**
     * The category argument is neither checked nor stored; it is used once, here, to pick the
     * list. For example, new EmoticonCategory(3) gets the 61 animal keys. In contrast, new
     * EmoticonCategory(13) or new EmoticonCategory(-1) gives a wheel to which this class added no
     * keys, because neither value matches a case below. Nothing reports that outcome, so a caller
     * that needs a non-empty wheel must keep the number within 0 to 12 itself.
     */
    public EmoticonCategory(int category) {
        // Java requires the super call to come first, so KeyWheel is set up before any addKey call
        // below can touch its state. Both strings are literals and are the same for every
        // category. The category number therefore never reaches KeyWheel through this call, and
        // two wheels built from different numbers differ only in the keys added afterwards.
        super("emoticon", "emoticones");
        // loadEmoticons is public and not final. If a subclass overrides it, the subclass's
        // version runs from here, before that subclass's own field initializers have executed, so
        // such an override cannot rely on its own fields. Placing this as the last statement keeps
        // the order fixed: KeyWheel is initialised by super first, and only then do keys start
        // arriving.
        loadEmoticons(category);
    }

    /**
     * Appends keys and never replaces them: nothing here clears the wheel first. Calling it again
     * on an existing instance therefore adds another whole list after the current one. For
     * example, loadEmoticons(1) on a wheel built with 0 adds category 1's 30 keys after category
     * 0's 77, for 107 addKey calls in all. Calling it twice with the same number repeats every
     * symbol, and how repeats are kept is decided inside KeyWheel's addKey, not here.
     */
    public void loadEmoticons(int category) {
        // A plain int switch with no default branch. Every value from 0 to 12 matches exactly one
        // case, and every case ends with break, so one call adds exactly one list. Without a
        // break, execution would fall into the next case and append that category's keys as well.
        // For example, case 8's 21 keys would be followed by case 9's 47, giving 68 instead of 21.
        switch (category) {
            // Category 0, 77 keys: smiling and frowning faces come first, then figures making
            // gestures, then cat faces, then the three monkeys, and a single unrelated symbol
            // comes last before the break.
            case 0:
                // Every entry in every case follows this one pattern: a new OneKeyItem built from
                // the same literal twice, whatever roles OneKeyItem gives its two arguments. Each
                // call uses new, so two wheels built for the same category never share item
                // objects. A symbol outside the Basic Multilingual Plane, like this one, is two
                // UTF-16 chars in a Java String, so its String.length() is 2. A symbol made of one
                // BMP code point has length 1. The literals are non-ASCII, so the compiler's
                // source encoding must match the file's encoding, such as UTF-8, or the symbols
                // will be garbled.
                this.addKey(new OneKeyItem("😊", "😊"));
                this.addKey(new OneKeyItem("😀", "😀"));
                this.addKey(new OneKeyItem("😁", "😁"));
                this.addKey(new OneKeyItem("😂", "😂"));
                this.addKey(new OneKeyItem("😃", "😃"));
                this.addKey(new OneKeyItem("😄", "😄"));
                this.addKey(new OneKeyItem("😅", "😅"));
                this.addKey(new OneKeyItem("😆", "😆"));
                this.addKey(new OneKeyItem("😇", "😇"));
                this.addKey(new OneKeyItem("😈", "😈"));
                this.addKey(new OneKeyItem("😉", "😉"));
                this.addKey(new OneKeyItem("😯", "😯"));
                this.addKey(new OneKeyItem("😐", "😐"));
                this.addKey(new OneKeyItem("😑", "😑"));
                this.addKey(new OneKeyItem("😕", "😕"));
                this.addKey(new OneKeyItem("😠", "😠"));
                this.addKey(new OneKeyItem("😬", "😬"));
                this.addKey(new OneKeyItem("😡", "😡"));
                this.addKey(new OneKeyItem("😢", "😢"));
                this.addKey(new OneKeyItem("😴", "😴"));
                this.addKey(new OneKeyItem("😮", "😮"));
                this.addKey(new OneKeyItem("😣", "😣"));
                this.addKey(new OneKeyItem("😤", "😤"));
                this.addKey(new OneKeyItem("😥", "😥"));
                this.addKey(new OneKeyItem("😦", "😦"));
                this.addKey(new OneKeyItem("😧", "😧"));
                this.addKey(new OneKeyItem("😨", "😨"));
                this.addKey(new OneKeyItem("😩", "😩"));
                this.addKey(new OneKeyItem("😰", "😰"));
                this.addKey(new OneKeyItem("😟", "😟"));
                this.addKey(new OneKeyItem("😱", "😱"));
                this.addKey(new OneKeyItem("😲", "😲"));
                this.addKey(new OneKeyItem("😳", "😳"));
                this.addKey(new OneKeyItem("😵", "😵"));
                this.addKey(new OneKeyItem("😶", "😶"));
                this.addKey(new OneKeyItem("😷", "😷"));
                this.addKey(new OneKeyItem("😞", "😞"));
                this.addKey(new OneKeyItem("😒", "😒"));
                this.addKey(new OneKeyItem("😍", "😍"));
                this.addKey(new OneKeyItem("😛", "😛"));
                this.addKey(new OneKeyItem("😜", "😜"));
                this.addKey(new OneKeyItem("😝", "😝"));
                this.addKey(new OneKeyItem("😋", "😋"));
                this.addKey(new OneKeyItem("😗", "😗"));
                this.addKey(new OneKeyItem("😙", "😙"));
                this.addKey(new OneKeyItem("😘", "😘"));
                this.addKey(new OneKeyItem("😚", "😚"));
                this.addKey(new OneKeyItem("😎", "😎"));
                this.addKey(new OneKeyItem("😭", "😭"));
                this.addKey(new OneKeyItem("😌", "😌"));
                this.addKey(new OneKeyItem("😖", "😖"));
                this.addKey(new OneKeyItem("😔", "😔"));
                this.addKey(new OneKeyItem("😪", "😪"));
                this.addKey(new OneKeyItem("😏", "😏"));
                this.addKey(new OneKeyItem("😓", "😓"));
                this.addKey(new OneKeyItem("😫", "😫"));
                // The faces end here and figures making gestures begin. This grouping exists only
                // in the order of these calls, because nothing marks a boundary inside one
                // category. Moving a line changes only its position within category 0.
                this.addKey(new OneKeyItem("🙋", "🙋"));
                this.addKey(new OneKeyItem("🙌", "🙌"));
                this.addKey(new OneKeyItem("🙍", "🙍"));
                this.addKey(new OneKeyItem("🙅", "🙅"));
                this.addKey(new OneKeyItem("🙆", "🙆"));
                this.addKey(new OneKeyItem("🙇", "🙇"));
                this.addKey(new OneKeyItem("🙎", "🙎"));
                this.addKey(new OneKeyItem("🙏", "🙏"));
                // The cat-face variants form their own run after the gestures. They stay in
                // category 0 and are not part of the animal list in category 3, because the case
                // label alone decides which wheel a key goes to.
                this.addKey(new OneKeyItem("😺", "😺"));
                this.addKey(new OneKeyItem("😼", "😼"));
                this.addKey(new OneKeyItem("😸", "😸"));
                this.addKey(new OneKeyItem("😹", "😹"));
                this.addKey(new OneKeyItem("😻", "😻"));
                this.addKey(new OneKeyItem("😽", "😽"));
                this.addKey(new OneKeyItem("😿", "😿"));
                this.addKey(new OneKeyItem("😾", "😾"));
                this.addKey(new OneKeyItem("🙀", "🙀"));
                // The three monkeys are followed by one last symbol before the break, which makes
                // it the final key added to category 0.
                this.addKey(new OneKeyItem("🙈", "🙈"));
                this.addKey(new OneKeyItem("🙉", "🙉"));
                this.addKey(new OneKeyItem("🙊", "🙊"));
                this.addKey(new OneKeyItem("💩", "💩"));
                // Ends category 0. Each break keeps the thirteen lists separate, so a wheel gets
                // exactly the symbols written under its own case label.
                break;
            // Category 1, 30 keys: a kiss mark and hearts first, then hand gestures. The blank
            // lines inside this case carry no meaning, and the count comes only from the addKey
            // calls.
            case 1:
                this.addKey(new OneKeyItem("💋", "💋"));
                // This symbol and the victory hand and pointing finger further down have a base
                // code point inside the BMP, unlike most of their neighbours. Any code that
                // measures keys in chars rather than code points will therefore see them as
                // shorter than the surrounding entries.
                this.addKey(new OneKeyItem("❤", "❤"));
                this.addKey(new OneKeyItem("💙", "💙"));

                this.addKey(new OneKeyItem("💚", "💚"));
                this.addKey(new OneKeyItem("💛", "💛"));
                this.addKey(new OneKeyItem("💜", "💜"));
                this.addKey(new OneKeyItem("💓", "💓"));
                this.addKey(new OneKeyItem("💔", "💔"));
                this.addKey(new OneKeyItem("💕", "💕"));
                this.addKey(new OneKeyItem("💖", "💖"));
                this.addKey(new OneKeyItem("💗", "💗"));
                this.addKey(new OneKeyItem("💘", "💘"));
                this.addKey(new OneKeyItem("💝", "💝"));
                this.addKey(new OneKeyItem("💞", "💞"));
                this.addKey(new OneKeyItem("💟", "💟"));
                // Hand gestures start here, thumbs up and down first, and run to the end of the
                // case.
                this.addKey(new OneKeyItem("👍", "👍"));
                this.addKey(new OneKeyItem("👎", "👎"));
                this.addKey(new OneKeyItem("👌", "👌"));
                this.addKey(new OneKeyItem("✊", "✊"));
                this.addKey(new OneKeyItem("✌", "✌"));
                this.addKey(new OneKeyItem("✋", "✋"));
                this.addKey(new OneKeyItem("👊", "👊"));
                this.addKey(new OneKeyItem("☝", "☝"));
                this.addKey(new OneKeyItem("👆", "👆"));
                this.addKey(new OneKeyItem("👇", "👇"));
                this.addKey(new OneKeyItem("👈", "👈"));
                this.addKey(new OneKeyItem("👉", "👉"));
                this.addKey(new OneKeyItem("👋", "👋"));

                this.addKey(new OneKeyItem("👏", "👏"));
                this.addKey(new OneKeyItem("👐", "👐"));
                // Ends category 1.
                break;

            // Category 2, 45 keys: people by age, then couples and groups, then roles and
            // costumes, then fantasy figures, then body parts.
            case 2:
                this.addKey(new OneKeyItem("👶", "👶"));
                this.addKey(new OneKeyItem("👦", "👦"));
                this.addKey(new OneKeyItem("👧", "👧"));
                this.addKey(new OneKeyItem("👨", "👨"));
                this.addKey(new OneKeyItem("👩", "👩"));
                this.addKey(new OneKeyItem("👴", "👴"));
                this.addKey(new OneKeyItem("👵", "👵"));
                // Couples, families and pairs of people follow the single figures of different
                // ages.
                this.addKey(new OneKeyItem("💏", "💏"));
                this.addKey(new OneKeyItem("💑", "💑"));
                this.addKey(new OneKeyItem("👪", "👪"));
                this.addKey(new OneKeyItem("👫", "👫"));
                this.addKey(new OneKeyItem("👬", "👬"));
                this.addKey(new OneKeyItem("👭", "👭"));
                this.addKey(new OneKeyItem("👤", "👤"));
                this.addKey(new OneKeyItem("👥", "👥"));
                // Uniformed roles and costumed figures come next, followed by hair and beauty
                // symbols.
                this.addKey(new OneKeyItem("👮", "👮"));
                this.addKey(new OneKeyItem("👷", "👷"));
                this.addKey(new OneKeyItem("💁", "💁"));
                this.addKey(new OneKeyItem("💂", "💂"));
                this.addKey(new OneKeyItem("👯", "👯"));
                this.addKey(new OneKeyItem("👰", "👰"));
                this.addKey(new OneKeyItem("👸", "👸"));
                this.addKey(new OneKeyItem("🎅", "🎅"));
                this.addKey(new OneKeyItem("👼", "👼"));
                this.addKey(new OneKeyItem("👱", "👱"));
                this.addKey(new OneKeyItem("👲", "👲"));
                this.addKey(new OneKeyItem("👳", "👳"));
                this.addKey(new OneKeyItem("💃", "💃"));
                this.addKey(new OneKeyItem("💆", "💆"));
                this.addKey(new OneKeyItem("💇", "💇"));
                this.addKey(new OneKeyItem("💅", "💅"));
                // Ghosts, monsters, aliens and a skull follow the people. They are grouped here
                // rather than with the animals of category 3.
                this.addKey(new OneKeyItem("👻", "👻"));
                this.addKey(new OneKeyItem("👹", "👹"));
                this.addKey(new OneKeyItem("👺", "👺"));
                this.addKey(new OneKeyItem("👽", "👽"));
                this.addKey(new OneKeyItem("👾", "👾"));
                this.addKey(new OneKeyItem("👿", "👿"));
                this.addKey(new OneKeyItem("💀", "💀"));
                // Body parts close category 2.
                this.addKey(new OneKeyItem("💪", "💪"));
                this.addKey(new OneKeyItem("👀", "👀"));
                this.addKey(new OneKeyItem("👂", "👂"));
                this.addKey(new OneKeyItem("👃", "👃"));
                this.addKey(new OneKeyItem("👣", "👣"));
                this.addKey(new OneKeyItem("👄", "👄"));
                this.addKey(new OneKeyItem("👅", "👅"));
                break;

            // Category 3, 61 keys: animals. A full-body symbol often sits next to its face
            // version, such as dog then dog face or cat then cat face, so both variants appear
            // side by side in the wheel's key order.
            case 3:
                this.addKey(new OneKeyItem("🐕", "🐕"));
                this.addKey(new OneKeyItem("🐶", "🐶"));
                this.addKey(new OneKeyItem("🐩", "🐩"));
                this.addKey(new OneKeyItem("🐈", "🐈"));
                this.addKey(new OneKeyItem("🐱", "🐱"));
                this.addKey(new OneKeyItem("🐀", "🐀"));
                this.addKey(new OneKeyItem("🐁", "🐁"));
                this.addKey(new OneKeyItem("🐭", "🐭"));
                this.addKey(new OneKeyItem("🐹", "🐹"));
                this.addKey(new OneKeyItem("🐢", "🐢"));
                this.addKey(new OneKeyItem("🐇", "🐇"));
                this.addKey(new OneKeyItem("🐰", "🐰"));
                this.addKey(new OneKeyItem("🐓", "🐓"));
                this.addKey(new OneKeyItem("🐔", "🐔"));
                this.addKey(new OneKeyItem("🐣", "🐣"));
                this.addKey(new OneKeyItem("🐤", "🐤"));
                this.addKey(new OneKeyItem("🐥", "🐥"));
                this.addKey(new OneKeyItem("🐦", "🐦"));
                this.addKey(new OneKeyItem("🐏", "🐏"));
                this.addKey(new OneKeyItem("🐑", "🐑"));
                this.addKey(new OneKeyItem("🐐", "🐐"));
                this.addKey(new OneKeyItem("🐺", "🐺"));
                this.addKey(new OneKeyItem("🐃", "🐃"));
                this.addKey(new OneKeyItem("🐂", "🐂"));
                this.addKey(new OneKeyItem("🐄", "🐄"));
                this.addKey(new OneKeyItem("🐮", "🐮"));
                this.addKey(new OneKeyItem("🐴", "🐴"));
                this.addKey(new OneKeyItem("🐗", "🐗"));
                this.addKey(new OneKeyItem("🐖", "🐖"));
                this.addKey(new OneKeyItem("🐷", "🐷"));
                this.addKey(new OneKeyItem("🐽", "🐽"));
                this.addKey(new OneKeyItem("🐸", "🐸"));
                this.addKey(new OneKeyItem("🐍", "🐍"));
                this.addKey(new OneKeyItem("🐼", "🐼"));
                // Larger and wilder animals follow the farm and small animals, then sea creatures
                // and insects.
                this.addKey(new OneKeyItem("🐧", "🐧"));
                this.addKey(new OneKeyItem("🐘", "🐘"));
                this.addKey(new OneKeyItem("🐨", "🐨"));
                this.addKey(new OneKeyItem("🐒", "🐒"));
                this.addKey(new OneKeyItem("🐵", "🐵"));
                this.addKey(new OneKeyItem("🐆", "🐆"));
                this.addKey(new OneKeyItem("🐯", "🐯"));
                this.addKey(new OneKeyItem("🐻", "🐻"));
                this.addKey(new OneKeyItem("🐫", "🐫"));
                this.addKey(new OneKeyItem("🐪", "🐪"));
                this.addKey(new OneKeyItem("🐊", "🐊"));
                this.addKey(new OneKeyItem("🐳", "🐳"));
                this.addKey(new OneKeyItem("🐋", "🐋"));
                this.addKey(new OneKeyItem("🐟", "🐟"));
                this.addKey(new OneKeyItem("🐠", "🐠"));
                this.addKey(new OneKeyItem("🐡", "🐡"));
                this.addKey(new OneKeyItem("🐙", "🐙"));
                this.addKey(new OneKeyItem("🐚", "🐚"));
                this.addKey(new OneKeyItem("🐬", "🐬"));
                this.addKey(new OneKeyItem("🐌", "🐌"));
                this.addKey(new OneKeyItem("🐛", "🐛"));
                this.addKey(new OneKeyItem("🐜", "🐜"));
                this.addKey(new OneKeyItem("🐝", "🐝"));
                this.addKey(new OneKeyItem("🐞", "🐞"));
                // Dragon face and dragon, then paw prints, close the animal list.
                this.addKey(new OneKeyItem("🐲", "🐲"));
                this.addKey(new OneKeyItem("🐉", "🐉"));
                this.addKey(new OneKeyItem("🐾", "🐾"));
                break;

            // Category 4, 34 keys: buildings, then landmarks, then tools and bathroom symbols.
            case 4:
                this.addKey(new OneKeyItem("🏠", "🏠"));

                this.addKey(new OneKeyItem("🏡", "🏡"));
                this.addKey(new OneKeyItem("🏢", "🏢"));
                this.addKey(new OneKeyItem("🏣", "🏣"));
                this.addKey(new OneKeyItem("🏤", "🏤"));
                this.addKey(new OneKeyItem("🏥", "🏥"));
                this.addKey(new OneKeyItem("🏦", "🏦"));
                this.addKey(new OneKeyItem("🏧", "🏧"));
                this.addKey(new OneKeyItem("🏨", "🏨"));
                this.addKey(new OneKeyItem("🏩", "🏩"));
                this.addKey(new OneKeyItem("🏪", "🏪"));
                this.addKey(new OneKeyItem("🏫", "🏫"));
                this.addKey(new OneKeyItem("⛪", "⛪"));
                this.addKey(new OneKeyItem("⛲", "⛲"));
                this.addKey(new OneKeyItem("🏬", "🏬"));
                this.addKey(new OneKeyItem("🏯", "🏯"));
                this.addKey(new OneKeyItem("🏰", "🏰"));
                this.addKey(new OneKeyItem("🏭", "🏭"));
                // Landmarks and map symbols follow the buildings, then an anchor, a lantern and a
                // barber pole.
                this.addKey(new OneKeyItem("🗻", "🗻"));
                this.addKey(new OneKeyItem("🗼", "🗼"));
                this.addKey(new OneKeyItem("🗽", "🗽"));
                this.addKey(new OneKeyItem("🗾", "🗾"));
                this.addKey(new OneKeyItem("🗿", "🗿"));
                this.addKey(new OneKeyItem("⚓", "⚓"));
                this.addKey(new OneKeyItem("🏮", "🏮"));
                this.addKey(new OneKeyItem("💈", "💈"));
                // Tools, then shower, bath and toilet symbols end category 4.
                this.addKey(new OneKeyItem("🔧", "🔧"));
                this.addKey(new OneKeyItem("🔨", "🔨"));
                this.addKey(new OneKeyItem("🔩", "🔩"));
                this.addKey(new OneKeyItem("🚿", "🚿"));
                this.addKey(new OneKeyItem("🛁", "🛁"));
                this.addKey(new OneKeyItem("🛀", "🛀"));
                this.addKey(new OneKeyItem("🚽", "🚽"));
                this.addKey(new OneKeyItem("🚾", "🚾"));
                break;

            // Category 5, 59 keys: drinks first, then cutlery, desserts and sweets, then cooked
            // dishes, then fruit and vegetables, ending with a chestnut.
            case 5:
                this.addKey(new OneKeyItem("🍸", "🍸"));
                this.addKey(new OneKeyItem("🍺", "🍺"));

                this.addKey(new OneKeyItem("🍻", "🍻"));
                this.addKey(new OneKeyItem("🍷", "🍷"));
                this.addKey(new OneKeyItem("🍹", "🍹"));
                this.addKey(new OneKeyItem("🍶", "🍶"));
                this.addKey(new OneKeyItem("☕", "☕"));
                this.addKey(new OneKeyItem("🍵", "🍵"));
                this.addKey(new OneKeyItem("🍼", "🍼"));
                // Cutlery separates the drinks from the sweet and savoury food that follows.
                this.addKey(new OneKeyItem("🍴", "🍴"));
                this.addKey(new OneKeyItem("🍨", "🍨"));
                this.addKey(new OneKeyItem("🍧", "🍧"));
                this.addKey(new OneKeyItem("🍦", "🍦"));
                this.addKey(new OneKeyItem("🍩", "🍩"));
                this.addKey(new OneKeyItem("🍰", "🍰"));
                this.addKey(new OneKeyItem("🍪", "🍪"));
                this.addKey(new OneKeyItem("🍫", "🍫"));
                this.addKey(new OneKeyItem("🍬", "🍬"));
                this.addKey(new OneKeyItem("🍭", "🍭"));
                this.addKey(new OneKeyItem("🍮", "🍮"));
                this.addKey(new OneKeyItem("🍯", "🍯"));
                this.addKey(new OneKeyItem("🍳", "🍳"));
                this.addKey(new OneKeyItem("🍔", "🍔"));
                this.addKey(new OneKeyItem("🍟", "🍟"));
                this.addKey(new OneKeyItem("🍝", "🍝"));
                this.addKey(new OneKeyItem("🍕", "🍕"));
                this.addKey(new OneKeyItem("🍖", "🍖"));
                this.addKey(new OneKeyItem("🍗", "🍗"));
                this.addKey(new OneKeyItem("🍤", "🍤"));
                this.addKey(new OneKeyItem("🍣", "🍣"));
                this.addKey(new OneKeyItem("🍱", "🍱"));
                this.addKey(new OneKeyItem("🍞", "🍞"));
                this.addKey(new OneKeyItem("🍜", "🍜"));
                this.addKey(new OneKeyItem("🍙", "🍙"));
                this.addKey(new OneKeyItem("🍚", "🍚"));
                this.addKey(new OneKeyItem("🍛", "🍛"));
                this.addKey(new OneKeyItem("🍲", "🍲"));
                this.addKey(new OneKeyItem("🍥", "🍥"));
                this.addKey(new OneKeyItem("🍢", "🍢"));
                this.addKey(new OneKeyItem("🍡", "🍡"));
                this.addKey(new OneKeyItem("🍘", "🍘"));
                this.addKey(new OneKeyItem("🍠", "🍠"));
                // Fruit and vegetables run from here to the end of the case.
                this.addKey(new OneKeyItem("🍌", "🍌"));
                this.addKey(new OneKeyItem("🍎", "🍎"));
                this.addKey(new OneKeyItem("🍏", "🍏"));
                this.addKey(new OneKeyItem("🍊", "🍊"));
                this.addKey(new OneKeyItem("🍋", "🍋"));
                this.addKey(new OneKeyItem("🍄", "🍄"));
                this.addKey(new OneKeyItem("🍅", "🍅"));
                this.addKey(new OneKeyItem("🍆", "🍆"));
                this.addKey(new OneKeyItem("🍇", "🍇"));
                this.addKey(new OneKeyItem("🍈", "🍈"));
                this.addKey(new OneKeyItem("🍉", "🍉"));
                this.addKey(new OneKeyItem("🍐", "🍐"));
                this.addKey(new OneKeyItem("🍑", "🍑"));
                this.addKey(new OneKeyItem("🍒", "🍒"));
                this.addKey(new OneKeyItem("🍓", "🍓"));
                this.addKey(new OneKeyItem("🍍", "🍍"));
                this.addKey(new OneKeyItem("🌰", "🌰"));
                break;

            // Category 6, 62 keys: make-up, footwear, hats and clothing, bags, money symbols, then
            // weapons, medicine, household objects and books.
            case 6:
                this.addKey(new OneKeyItem("💄", "💄"));
                this.addKey(new OneKeyItem("👞", "👞"));
                this.addKey(new OneKeyItem("👟", "👟"));
                this.addKey(new OneKeyItem("👑", "👑"));
                this.addKey(new OneKeyItem("👒", "👒"));
                this.addKey(new OneKeyItem("🎩", "🎩"));
                this.addKey(new OneKeyItem("🎓", "🎓"));
                this.addKey(new OneKeyItem("👓", "👓"));
                this.addKey(new OneKeyItem("⌚", "⌚"));
                this.addKey(new OneKeyItem("👔", "👔"));
                this.addKey(new OneKeyItem("👕", "👕"));
                this.addKey(new OneKeyItem("👖", "👖"));
                this.addKey(new OneKeyItem("👗", "👗"));
                this.addKey(new OneKeyItem("👘", "👘"));
                this.addKey(new OneKeyItem("👙", "👙"));
                this.addKey(new OneKeyItem("👠", "👠"));
                this.addKey(new OneKeyItem("👡", "👡"));
                this.addKey(new OneKeyItem("👢", "👢"));
                this.addKey(new OneKeyItem("👚", "👚"));
                this.addKey(new OneKeyItem("👜", "👜"));
                this.addKey(new OneKeyItem("💼", "💼"));
                this.addKey(new OneKeyItem("🎒", "🎒"));
                this.addKey(new OneKeyItem("👝", "👝"));
                this.addKey(new OneKeyItem("👛", "👛"));
                // Money bag, card, dollar sign and bank notes are grouped together, ending with
                // currency exchange and chart symbols.
                this.addKey(new OneKeyItem("💰", "💰"));
                this.addKey(new OneKeyItem("💳", "💳"));
                this.addKey(new OneKeyItem("💲", "💲"));
                this.addKey(new OneKeyItem("💵", "💵"));
                this.addKey(new OneKeyItem("💴", "💴"));
                this.addKey(new OneKeyItem("💶", "💶"));
                this.addKey(new OneKeyItem("💷", "💷"));
                this.addKey(new OneKeyItem("💸", "💸"));
                this.addKey(new OneKeyItem("💱", "💱"));
                this.addKey(new OneKeyItem("💹", "💹"));
                // Weapons and medical items come next, then bells, a door, optical instruments, a
                // flashlight and power items.
                this.addKey(new OneKeyItem("🔫", "🔫"));
                this.addKey(new OneKeyItem("🔪", "🔪"));
                this.addKey(new OneKeyItem("💣", "💣"));
                this.addKey(new OneKeyItem("💉", "💉"));
                this.addKey(new OneKeyItem("💊", "💊"));
                this.addKey(new OneKeyItem("🚬", "🚬"));
                this.addKey(new OneKeyItem("🔔", "🔔"));
                this.addKey(new OneKeyItem("🔕", "🔕"));
                this.addKey(new OneKeyItem("🚪", "🚪"));
                this.addKey(new OneKeyItem("🔬", "🔬"));
                this.addKey(new OneKeyItem("🔭", "🔭"));
                this.addKey(new OneKeyItem("🔮", "🔮"));
                this.addKey(new OneKeyItem("🔦", "🔦"));
                this.addKey(new OneKeyItem("🔋", "🔋"));
                this.addKey(new OneKeyItem("🔌", "🔌"));
                // Scroll, book, notebook and newspaper symbols end category 6, with a name badge
                // as the final key.
                this.addKey(new OneKeyItem("📜", "📜"));
                this.addKey(new OneKeyItem("📗", "📗"));
                this.addKey(new OneKeyItem("📘", "📘"));
                this.addKey(new OneKeyItem("📙", "📙"));
                this.addKey(new OneKeyItem("📚", "📚"));
                this.addKey(new OneKeyItem("📔", "📔"));
                this.addKey(new OneKeyItem("📒", "📒"));
                this.addKey(new OneKeyItem("📑", "📑"));
                this.addKey(new OneKeyItem("📓", "📓"));
                this.addKey(new OneKeyItem("📕", "📕"));
                this.addKey(new OneKeyItem("📖", "📖"));
                this.addKey(new OneKeyItem("📰", "📰"));
                this.addKey(new OneKeyItem("📛", "📛"));
                break;

            // Category 7 holds plants, then weather, then the sun, moon, stars and landscapes,
            // then globes: 66 keys, 409 through 473. The partly cloudy sun and the plain cloud are
            // two separate keys.
            case 7:
                // Plants and flowers take up the first eighteen keys of this case, before the sun
                // and rainbow start the weather run.
                this.addKey(new OneKeyItem("🌱", "🌱"));
                this.addKey(new OneKeyItem("🌲", "🌲"));
                this.addKey(new OneKeyItem("🌳", "🌳"));
                this.addKey(new OneKeyItem("🌴", "🌴"));
                this.addKey(new OneKeyItem("🌵", "🌵"));
                this.addKey(new OneKeyItem("🌷", "🌷"));
                this.addKey(new OneKeyItem("🌸", "🌸"));
                this.addKey(new OneKeyItem("🌹", "🌹"));
                this.addKey(new OneKeyItem("🍀", "🍀"));
                this.addKey(new OneKeyItem("🍁", "🍁"));
                this.addKey(new OneKeyItem("🍂", "🍂"));
                this.addKey(new OneKeyItem("🍃", "🍃"));
                this.addKey(new OneKeyItem("🌺", "🌺"));
                this.addKey(new OneKeyItem("🌻", "🌻"));
                this.addKey(new OneKeyItem("🌼", "🌼"));
                this.addKey(new OneKeyItem("🌽", "🌽"));
                this.addKey(new OneKeyItem("🌾", "🌾"));
                this.addKey(new OneKeyItem("🌿", "🌿"));
                this.addKey(new OneKeyItem("☀", "☀"));
                this.addKey(new OneKeyItem("🌈", "🌈"));
                // The partly cloudy sun and the plain cloud follow as two keys, each carrying one
                // symbol like every other entry.
                this.addKey(new OneKeyItem("⛅", "⛅"));
                this.addKey(new OneKeyItem("☁", "☁"));
                // Fog, umbrellas, drops, wind, lightning, a cyclone, snow, fire and a collision
                // symbol complete the weather group.
                this.addKey(new OneKeyItem("🌁", "🌁"));
                this.addKey(new OneKeyItem("🌂", "🌂"));
                this.addKey(new OneKeyItem("☔", "☔"));
                this.addKey(new OneKeyItem("💧", "💧"));
                this.addKey(new OneKeyItem("💨", "💨"));
                this.addKey(new OneKeyItem("💦", "💦"));
                this.addKey(new OneKeyItem("⚡", "⚡"));
                this.addKey(new OneKeyItem("🌀", "🌀"));
                this.addKey(new OneKeyItem("❄", "❄"));
                this.addKey(new OneKeyItem("⛄", "⛄"));
                this.addKey(new OneKeyItem("🔥", "🔥"));
                this.addKey(new OneKeyItem("💥", "💥"));
                // Moon and sun symbols start the sky group that runs to the globes.
                this.addKey(new OneKeyItem("🌙", "🌙"));
                this.addKey(new OneKeyItem("🌞", "🌞"));
                this.addKey(new OneKeyItem("🌝", "🌝"));
                this.addKey(new OneKeyItem("🌚", "🌚"));
                this.addKey(new OneKeyItem("🌛", "🌛"));
                this.addKey(new OneKeyItem("🌜", "🌜"));
                // The eight lunar phases, in order from new moon through to the waning crescent.
                this.addKey(new OneKeyItem("🌑", "🌑"));
                this.addKey(new OneKeyItem("🌒", "🌒"));
                this.addKey(new OneKeyItem("🌓", "🌓"));
                this.addKey(new OneKeyItem("🌔", "🌔"));
                this.addKey(new OneKeyItem("🌕", "🌕"));
                this.addKey(new OneKeyItem("🌖", "🌖"));
                this.addKey(new OneKeyItem("🌗", "🌗"));
                this.addKey(new OneKeyItem("🌘", "🌘"));
                // Stars, then landscape scenes from a moon-viewing scene through sunrise, dusk and
                // night, then sea and volcano.
                this.addKey(new OneKeyItem("⭐", "⭐"));
                this.addKey(new OneKeyItem("🌟", "🌟"));
                this.addKey(new OneKeyItem("💫", "💫"));
                this.addKey(new OneKeyItem("🌠", "🌠"));
                this.addKey(new OneKeyItem("🎑", "🎑"));
                this.addKey(new OneKeyItem("🌄", "🌄"));
                this.addKey(new OneKeyItem("🌅", "🌅"));
                this.addKey(new OneKeyItem("🌇", "🌇"));
                this.addKey(new OneKeyItem("🌆", "🌆"));
                this.addKey(new OneKeyItem("🌃", "🌃"));
                this.addKey(new OneKeyItem("🌌", "🌌"));
                this.addKey(new OneKeyItem("🌉", "🌉"));
                this.addKey(new OneKeyItem("🌊", "🌊"));
                this.addKey(new OneKeyItem("🌋", "🌋"));
                // Four globe symbols end category 7: three show different sides of the Earth and
                // the last is a globe with meridians.
                this.addKey(new OneKeyItem("🌎", "🌎"));
                this.addKey(new OneKeyItem("🌏", "🌏"));
                this.addKey(new OneKeyItem("🌍", "🌍"));
                this.addKey(new OneKeyItem("🌐", "🌐"));
                break;

            // Category 8, 21 keys, the smallest list: seasonal and party symbols first, then love
            // letter, ring, gem, bouquet and wedding symbols.
            case 8:
                this.addKey(new OneKeyItem("🎃", "🎃"));

                this.addKey(new OneKeyItem("🎄", "🎄"));
                this.addKey(new OneKeyItem("🎀", "🎀"));
                this.addKey(new OneKeyItem("🎁", "🎁"));
                this.addKey(new OneKeyItem("🎂", "🎂"));
                this.addKey(new OneKeyItem("🎈", "🎈"));
                this.addKey(new OneKeyItem("🎆", "🎆"));
                this.addKey(new OneKeyItem("🎇", "🎇"));
                this.addKey(new OneKeyItem("🎉", "🎉"));
                this.addKey(new OneKeyItem("🎊", "🎊"));
                this.addKey(new OneKeyItem("🎍", "🎍"));
                this.addKey(new OneKeyItem("🎏", "🎏"));
                this.addKey(new OneKeyItem("🎌", "🎌"));
                this.addKey(new OneKeyItem("🎐", "🎐"));
                this.addKey(new OneKeyItem("🎋", "🎋"));
                this.addKey(new OneKeyItem("🎎", "🎎"));
                // Love and wedding symbols close category 8, after the festival decorations.
                this.addKey(new OneKeyItem("💌", "💌"));
                this.addKey(new OneKeyItem("💍", "💍"));
                this.addKey(new OneKeyItem("💎", "💎"));
                this.addKey(new OneKeyItem("💐", "💐"));
                this.addKey(new OneKeyItem("💒", "💒"));
                break;

            // Category 9, 47 keys: charts, phones, mail, announcements, speech bubbles, writing
            // tools, computing, then calendars and files.
            case 9:
                this.addKey(new OneKeyItem("📊", "📊"));
                this.addKey(new OneKeyItem("📈", "📈"));
                this.addKey(new OneKeyItem("📉", "📉"));
                this.addKey(new OneKeyItem("📱", "📱"));
                this.addKey(new OneKeyItem("📲", "📲"));
                this.addKey(new OneKeyItem("📟", "📟"));
                this.addKey(new OneKeyItem("☎", "☎"));
                this.addKey(new OneKeyItem("📞", "📞"));
                this.addKey(new OneKeyItem("📠", "📠"));
                this.addKey(new OneKeyItem("📦", "📦"));
                // Envelopes, inbox and outbox trays and mailboxes form the mail group.
                this.addKey(new OneKeyItem("✉", "✉"));
                this.addKey(new OneKeyItem("📨", "📨"));
                this.addKey(new OneKeyItem("📩", "📩"));
                this.addKey(new OneKeyItem("📪", "📪"));
                this.addKey(new OneKeyItem("📫", "📫"));
                this.addKey(new OneKeyItem("📭", "📭"));
                this.addKey(new OneKeyItem("📬", "📬"));
                this.addKey(new OneKeyItem("📮", "📮"));
                this.addKey(new OneKeyItem("📤", "📤"));
                this.addKey(new OneKeyItem("📥", "📥"));
                this.addKey(new OneKeyItem("📯", "📯"));
                this.addKey(new OneKeyItem("📢", "📢"));
                this.addKey(new OneKeyItem("📣", "📣"));
                this.addKey(new OneKeyItem("📡", "📡"));
                // Speech and thought bubbles sit between the announcement group and the writing
                // tools.
                this.addKey(new OneKeyItem("💬", "💬"));
                this.addKey(new OneKeyItem("💭", "💭"));
                this.addKey(new OneKeyItem("✒", "✒"));
                this.addKey(new OneKeyItem("✏", "✏"));
                this.addKey(new OneKeyItem("📝", "📝"));
                this.addKey(new OneKeyItem("📏", "📏"));
                this.addKey(new OneKeyItem("📐", "📐"));
                this.addKey(new OneKeyItem("📍", "📍"));
                this.addKey(new OneKeyItem("📌", "📌"));
                this.addKey(new OneKeyItem("📎", "📎"));
                this.addKey(new OneKeyItem("✂", "✂"));
                // A seat and computing media follow the office tools, then calendars.
                this.addKey(new OneKeyItem("💺", "💺"));
                this.addKey(new OneKeyItem("💻", "💻"));
                this.addKey(new OneKeyItem("💽", "💽"));
                this.addKey(new OneKeyItem("💾", "💾"));
                // Calendars, card index, clipboard, folders and pages close category 9.
                this.addKey(new OneKeyItem("📆", "📆"));
                this.addKey(new OneKeyItem("📅", "📅"));
                this.addKey(new OneKeyItem("📇", "📇"));
                this.addKey(new OneKeyItem("📋", "📋"));
                this.addKey(new OneKeyItem("📁", "📁"));
                this.addKey(new OneKeyItem("📂", "📂"));
                this.addKey(new OneKeyItem("📃", "📃"));
                this.addKey(new OneKeyItem("📄", "📄"));
                break;

            // Category 10, 55 keys: sports, amusement rides, arts and film, games, media players,
            // then music, ending with a part-alternation mark.
            case 10:
                this.addKey(new OneKeyItem("🎽", "🎽"));
                this.addKey(new OneKeyItem("🎣", "🎣"));
                this.addKey(new OneKeyItem("🎱", "🎱"));
                this.addKey(new OneKeyItem("🎳", "🎳"));
                this.addKey(new OneKeyItem("⚾", "⚾"));
                this.addKey(new OneKeyItem("⛳", "⛳"));
                this.addKey(new OneKeyItem("🎾", "🎾"));
                this.addKey(new OneKeyItem("⚽", "⚽"));
                this.addKey(new OneKeyItem("🎿", "🎿"));
                this.addKey(new OneKeyItem("🏀", "🏀"));
                this.addKey(new OneKeyItem("🏁", "🏁"));
                this.addKey(new OneKeyItem("🏂", "🏂"));
                this.addKey(new OneKeyItem("🏃", "🏃"));
                this.addKey(new OneKeyItem("🏄", "🏄"));
                this.addKey(new OneKeyItem("🏆", "🏆"));
                this.addKey(new OneKeyItem("🏇", "🏇"));
                // A running horse sits among the sports keys rather than in the animal list of
                // category 3, since placement follows only the case label.
                this.addKey(new OneKeyItem("🐎", "🐎"));
                this.addKey(new OneKeyItem("🏈", "🏈"));
                this.addKey(new OneKeyItem("🏉", "🏉"));
                this.addKey(new OneKeyItem("🏊", "🏊"));
                this.addKey(new OneKeyItem("⛺", "⛺"));
                this.addKey(new OneKeyItem("🎡", "🎡"));
                this.addKey(new OneKeyItem("🎢", "🎢"));
                this.addKey(new OneKeyItem("🎠", "🎠"));
                this.addKey(new OneKeyItem("🎪", "🎪"));
                this.addKey(new OneKeyItem("🎨", "🎨"));
                this.addKey(new OneKeyItem("🎬", "🎬"));
                this.addKey(new OneKeyItem("🎥", "🎥"));
                // Camera and film symbols lead into games, then television, radio and disc media.
                this.addKey(new OneKeyItem("📷", "📷"));
                this.addKey(new OneKeyItem("📹", "📹"));
                this.addKey(new OneKeyItem("🎦", "🎦"));
                this.addKey(new OneKeyItem("🎭", "🎭"));
                this.addKey(new OneKeyItem("🎫", "🎫"));
                this.addKey(new OneKeyItem("🎮", "🎮"));
                this.addKey(new OneKeyItem("🎲", "🎲"));
                this.addKey(new OneKeyItem("🎰", "🎰"));
                this.addKey(new OneKeyItem("🃏", "🃏"));
                this.addKey(new OneKeyItem("🎴", "🎴"));
                this.addKey(new OneKeyItem("🀄", "🀄"));
                this.addKey(new OneKeyItem("🎯", "🎯"));
                this.addKey(new OneKeyItem("📺", "📺"));
                this.addKey(new OneKeyItem("📻", "📻"));
                this.addKey(new OneKeyItem("📀", "📀"));
                this.addKey(new OneKeyItem("📼", "📼"));
                this.addKey(new OneKeyItem("🎧", "🎧"));
                this.addKey(new OneKeyItem("🎤", "🎤"));
                // Musical notes and instruments close the case.
                this.addKey(new OneKeyItem("🎵", "🎵"));
                this.addKey(new OneKeyItem("🎶", "🎶"));
                this.addKey(new OneKeyItem("🎼", "🎼"));
                this.addKey(new OneKeyItem("🎻", "🎻"));
                this.addKey(new OneKeyItem("🎹", "🎹"));
                this.addKey(new OneKeyItem("🎷", "🎷"));
                this.addKey(new OneKeyItem("🎺", "🎺"));
                this.addKey(new OneKeyItem("🎸", "🎸"));
                this.addKey(new OneKeyItem("〽", "〽"));
                break;

            // Category 11 is by far the largest, with 202 keys: zodiac signs, word arrows, time,
            // signage, enclosed letters and signs, clock faces, arrows, shapes, punctuation, card
            // suits and controls. It makes about ten times as many addKey calls as category 8,
            // since 202 against 21 is close to 9.6.
            case 11:
                // The twelve zodiac signs in order, followed by a thirteenth sign.
                this.addKey(new OneKeyItem("♈", "♈"));
                this.addKey(new OneKeyItem("♉", "♉"));
                this.addKey(new OneKeyItem("♊", "♊"));
                this.addKey(new OneKeyItem("♋", "♋"));
                this.addKey(new OneKeyItem("♌", "♌"));
                this.addKey(new OneKeyItem("♍", "♍"));
                this.addKey(new OneKeyItem("♎", "♎"));
                this.addKey(new OneKeyItem("♏", "♏"));
                this.addKey(new OneKeyItem("♐", "♐"));
                this.addKey(new OneKeyItem("♑", "♑"));
                this.addKey(new OneKeyItem("♒", "♒"));
                this.addKey(new OneKeyItem("♓", "♓"));
                this.addKey(new OneKeyItem("⛎", "⛎"));
                // Word-arrow symbols, then hourglasses, an alarm clock and two emblems.
                this.addKey(new OneKeyItem("🔝", "🔝"));
                this.addKey(new OneKeyItem("🔙", "🔙"));
                this.addKey(new OneKeyItem("🔛", "🔛"));
                this.addKey(new OneKeyItem("🔜", "🔜"));
                this.addKey(new OneKeyItem("🔚", "🔚"));
                this.addKey(new OneKeyItem("⏳", "⏳"));
                this.addKey(new OneKeyItem("⌛", "⌛"));
                this.addKey(new OneKeyItem("⏰", "⏰"));
                this.addKey(new OneKeyItem("🔱", "🔱"));
                this.addKey(new OneKeyItem("🔯", "🔯"));
                // Restroom, litter and water signs precede the enclosed letters.
                this.addKey(new OneKeyItem("🚻", "🚻"));
                this.addKey(new OneKeyItem("🚮", "🚮"));
                this.addKey(new OneKeyItem("🚯", "🚯"));
                this.addKey(new OneKeyItem("🚰", "🚰"));
                this.addKey(new OneKeyItem("🚱", "🚱"));
                // Blood-type letters start a run of enclosed letters and symbols. The enclosed CJK
                // symbols further down are added exactly like any other key.
                this.addKey(new OneKeyItem("🅰", "🅰"));
                this.addKey(new OneKeyItem("🅱", "🅱"));
                this.addKey(new OneKeyItem("🆎", "🆎"));
                this.addKey(new OneKeyItem("🅾", "🅾"));
                this.addKey(new OneKeyItem("💮", "💮"));
                this.addKey(new OneKeyItem("💯", "💯"));
                this.addKey(new OneKeyItem("🔠", "🔠"));
                this.addKey(new OneKeyItem("🔡", "🔡"));
                this.addKey(new OneKeyItem("🔢", "🔢"));
                this.addKey(new OneKeyItem("🔣", "🔣"));
                this.addKey(new OneKeyItem("🔤", "🔤"));
                this.addKey(new OneKeyItem("➿", "➿"));
                // Signal and phone-mode symbols, then more signage.
                this.addKey(new OneKeyItem("📶", "📶"));
                this.addKey(new OneKeyItem("📳", "📳"));
                this.addKey(new OneKeyItem("📴", "📴"));
                this.addKey(new OneKeyItem("📵", "📵"));
                this.addKey(new OneKeyItem("🚹", "🚹"));
                this.addKey(new OneKeyItem("🚺", "🚺"));
                this.addKey(new OneKeyItem("🚼", "🚼"));
                this.addKey(new OneKeyItem("♿", "♿"));
                this.addKey(new OneKeyItem("♻", "♻"));
                this.addKey(new OneKeyItem("🚭", "🚭"));
                this.addKey(new OneKeyItem("🚩", "🚩"));
                this.addKey(new OneKeyItem("⚠", "⚠"));
                this.addKey(new OneKeyItem("🈁", "🈁"));
                this.addKey(new OneKeyItem("🔞", "🔞"));
                this.addKey(new OneKeyItem("⛔", "⛔"));
                this.addKey(new OneKeyItem("🆒", "🆒"));
                this.addKey(new OneKeyItem("🆗", "🆗"));
                this.addKey(new OneKeyItem("🆕", "🆕"));
                this.addKey(new OneKeyItem("🆘", "🆘"));
                this.addKey(new OneKeyItem("🆙", "🆙"));
                this.addKey(new OneKeyItem("🆓", "🆓"));
                this.addKey(new OneKeyItem("🆖", "🆖"));
                this.addKey(new OneKeyItem("🆚", "🆚"));
                this.addKey(new OneKeyItem("🈲", "🈲"));
                this.addKey(new OneKeyItem("🈳", "🈳"));
                this.addKey(new OneKeyItem("🈴", "🈴"));
                this.addKey(new OneKeyItem("🈵", "🈵"));
                this.addKey(new OneKeyItem("🈶", "🈶"));
                this.addKey(new OneKeyItem("🈷", "🈷"));
                this.addKey(new OneKeyItem("🈸", "🈸"));
                this.addKey(new OneKeyItem("🈹", "🈹"));
                this.addKey(new OneKeyItem("🈂", "🈂"));
                this.addKey(new OneKeyItem("🈺", "🈺"));
                this.addKey(new OneKeyItem("🉐", "🉐"));
                this.addKey(new OneKeyItem("🉑", "🉑"));
                this.addKey(new OneKeyItem("㊙", "㊙"));
                this.addKey(new OneKeyItem("™", "™"));
                this.addKey(new OneKeyItem("🈚", "🈚"));
                this.addKey(new OneKeyItem("🈯", "🈯"));
                this.addKey(new OneKeyItem("㊗", "㊗"));
                this.addKey(new OneKeyItem("⭕", "⭕"));
                // Cross, check and operation marks follow the enclosed signs, then a light bulb
                // and sleep and anger symbols.
                this.addKey(new OneKeyItem("❌", "❌"));
                this.addKey(new OneKeyItem("❎", "❎"));
                this.addKey(new OneKeyItem("ℹ", "ℹ"));
                this.addKey(new OneKeyItem("🚫", "🚫"));
                this.addKey(new OneKeyItem("✅", "✅"));
                this.addKey(new OneKeyItem("✔", "✔"));
                this.addKey(new OneKeyItem("🔗", "🔗"));
                this.addKey(new OneKeyItem("✴", "✴"));
                this.addKey(new OneKeyItem("✳", "✳"));
                this.addKey(new OneKeyItem("➕", "➕"));
                this.addKey(new OneKeyItem("➖", "➖"));
                this.addKey(new OneKeyItem("✖", "✖"));
                this.addKey(new OneKeyItem("➗", "➗"));
                this.addKey(new OneKeyItem("💠", "💠"));
                this.addKey(new OneKeyItem("💡", "💡"));
                this.addKey(new OneKeyItem("💤", "💤"));
                this.addKey(new OneKeyItem("💢", "💢"));
                // Twenty-four clock faces alternate between each hour and its half hour, starting
                // at twelve and ending at eleven thirty: 12 hours times 2 gives the 24 calls.
                this.addKey(new OneKeyItem("🕛", "🕛"));
                this.addKey(new OneKeyItem("🕧", "🕧"));
                this.addKey(new OneKeyItem("🕐", "🕐"));
                this.addKey(new OneKeyItem("🕜", "🕜"));
                this.addKey(new OneKeyItem("🕑", "🕑"));
                this.addKey(new OneKeyItem("🕝", "🕝"));
                this.addKey(new OneKeyItem("🕒", "🕒"));
                this.addKey(new OneKeyItem("🕞", "🕞"));
                this.addKey(new OneKeyItem("🕓", "🕓"));
                this.addKey(new OneKeyItem("🕟", "🕟"));
                this.addKey(new OneKeyItem("🕔", "🕔"));
                this.addKey(new OneKeyItem("🕠", "🕠"));
                this.addKey(new OneKeyItem("🕕", "🕕"));
                this.addKey(new OneKeyItem("🕡", "🕡"));
                this.addKey(new OneKeyItem("🕖", "🕖"));
                this.addKey(new OneKeyItem("🕢", "🕢"));
                this.addKey(new OneKeyItem("🕗", "🕗"));
                this.addKey(new OneKeyItem("🕣", "🕣"));
                this.addKey(new OneKeyItem("🕘", "🕘"));
                this.addKey(new OneKeyItem("🕤", "🕤"));
                this.addKey(new OneKeyItem("🕙", "🕙"));
                this.addKey(new OneKeyItem("🕥", "🕥"));
                this.addKey(new OneKeyItem("🕚", "🕚"));
                this.addKey(new OneKeyItem("🕦", "🕦"));
                // Arrows: after an up-down arrow, the eight compass directions run clockwise
                // starting from up, then come a left-right arrow and two curved arrows.
                this.addKey(new OneKeyItem("↕", "↕"));
                this.addKey(new OneKeyItem("⬆", "⬆"));
                this.addKey(new OneKeyItem("↗", "↗"));
                this.addKey(new OneKeyItem("➡", "➡"));
                this.addKey(new OneKeyItem("↘", "↘"));
                this.addKey(new OneKeyItem("⬇", "⬇"));
                this.addKey(new OneKeyItem("↙", "↙"));
                this.addKey(new OneKeyItem("⬅", "⬅"));
                this.addKey(new OneKeyItem("↖", "↖"));
                this.addKey(new OneKeyItem("↔", "↔"));
                this.addKey(new OneKeyItem("⤴", "⤴"));
                this.addKey(new OneKeyItem("⤵", "⤵"));
                // Playback-style double triangles, single triangles and small up and down buttons.
                this.addKey(new OneKeyItem("⏪", "⏪"));
                this.addKey(new OneKeyItem("⏫", "⏫"));
                this.addKey(new OneKeyItem("⏬", "⏬"));
                this.addKey(new OneKeyItem("⏩", "⏩"));
                this.addKey(new OneKeyItem("◀", "◀"));
                this.addKey(new OneKeyItem("▶", "▶"));
                this.addKey(new OneKeyItem("🔽", "🔽"));
                this.addKey(new OneKeyItem("🔼", "🔼"));
                this.addKey(new OneKeyItem("❇", "❇"));
                this.addKey(new OneKeyItem("✨", "✨"));
                // Coloured circles and squares in pairs of sizes and colours, then diamonds and
                // triangles.
                this.addKey(new OneKeyItem("🔴", "🔴"));
                this.addKey(new OneKeyItem("🔵", "🔵"));
                this.addKey(new OneKeyItem("⚪", "⚪"));
                this.addKey(new OneKeyItem("⚫", "⚫"));
                this.addKey(new OneKeyItem("🔳", "🔳"));
                this.addKey(new OneKeyItem("🔲", "🔲"));
                this.addKey(new OneKeyItem("▫", "▫"));
                this.addKey(new OneKeyItem("▪", "▪"));
                this.addKey(new OneKeyItem("◽", "◽"));
                this.addKey(new OneKeyItem("◾", "◾"));
                this.addKey(new OneKeyItem("◻", "◻"));
                this.addKey(new OneKeyItem("◼", "◼"));
                this.addKey(new OneKeyItem("⬜", "⬜"));
                this.addKey(new OneKeyItem("⬛", "⬛"));
                this.addKey(new OneKeyItem("🔸", "🔸"));
                this.addKey(new OneKeyItem("🔹", "🔹"));
                this.addKey(new OneKeyItem("🔶", "🔶"));
                this.addKey(new OneKeyItem("🔷", "🔷"));
                this.addKey(new OneKeyItem("🔺", "🔺"));
                this.addKey(new OneKeyItem("🔻", "🔻"));
                // Question and exclamation marks in two styles each, then the double forms and
                // wavy and loop marks.
                this.addKey(new OneKeyItem("❔", "❔"));
                this.addKey(new OneKeyItem("❓", "❓"));
                this.addKey(new OneKeyItem("❕", "❕"));
                this.addKey(new OneKeyItem("❗", "❗"));
                this.addKey(new OneKeyItem("‼", "‼"));
                this.addKey(new OneKeyItem("⁉", "⁉"));
                this.addKey(new OneKeyItem("〰", "〰"));
                this.addKey(new OneKeyItem("➰", "➰"));
                // The four card suits.
                this.addKey(new OneKeyItem("♠", "♠"));
                this.addKey(new OneKeyItem("♥", "♥"));
                this.addKey(new OneKeyItem("♣", "♣"));
                this.addKey(new OneKeyItem("♦", "♦"));
                // Identity, key, return, lock, search and check symbols, then repeat and shuffle
                // controls.
                this.addKey(new OneKeyItem("🆔", "🆔"));
                this.addKey(new OneKeyItem("🔑", "🔑"));
                this.addKey(new OneKeyItem("↩", "↩"));
                this.addKey(new OneKeyItem("🆑", "🆑"));
                this.addKey(new OneKeyItem("🔍", "🔍"));
                this.addKey(new OneKeyItem("🔒", "🔒"));
                this.addKey(new OneKeyItem("🔓", "🔓"));
                this.addKey(new OneKeyItem("↪", "↪"));
                this.addKey(new OneKeyItem("🔐", "🔐"));
                this.addKey(new OneKeyItem("☑", "☑"));
                this.addKey(new OneKeyItem("🔘", "🔘"));
                this.addKey(new OneKeyItem("🔎", "🔎"));
                this.addKey(new OneKeyItem("🔖", "🔖"));
                this.addKey(new OneKeyItem("🔏", "🔏"));
                this.addKey(new OneKeyItem("🔃", "🔃"));
                this.addKey(new OneKeyItem("🔀", "🔀"));
                this.addKey(new OneKeyItem("🔁", "🔁"));
                this.addKey(new OneKeyItem("🔂", "🔂"));
                this.addKey(new OneKeyItem("🔄", "🔄"));
                // An e-mail symbol sits among the controls, followed by brightness and
                // speaker-volume symbols that end category 11.
                this.addKey(new OneKeyItem("📧", "📧"));
                this.addKey(new OneKeyItem("🔅", "🔅"));
                this.addKey(new OneKeyItem("🔆", "🔆"));
                this.addKey(new OneKeyItem("🔇", "🔇"));
                this.addKey(new OneKeyItem("🔈", "🔈"));
                this.addKey(new OneKeyItem("🔉", "🔉"));
                this.addKey(new OneKeyItem("🔊", "🔊"));
                // Ends category 11.
                break;

            // Category 12, 57 keys, and the last case: rail, road, air and water transport, then
            // travel signs and traffic symbols. Any category number above 12 finds no case after
            // this one.
            case 12:
                this.addKey(new OneKeyItem("🚂", "🚂"));
                this.addKey(new OneKeyItem("🚃", "🚃"));
                this.addKey(new OneKeyItem("🚄", "🚄"));
                this.addKey(new OneKeyItem("🚅", "🚅"));
                this.addKey(new OneKeyItem("🚆", "🚆"));
                this.addKey(new OneKeyItem("🚇", "🚇"));
                // An enclosed letter M sits among the rail symbols rather than with the enclosed
                // letters of category 11.
                this.addKey(new OneKeyItem("Ⓜ", "Ⓜ"));
                this.addKey(new OneKeyItem("🚈", "🚈"));
                this.addKey(new OneKeyItem("🚊", "🚊"));
                this.addKey(new OneKeyItem("🚋", "🚋"));
                this.addKey(new OneKeyItem("🚌", "🚌"));
                this.addKey(new OneKeyItem("🚍", "🚍"));
                this.addKey(new OneKeyItem("🚎", "🚎"));
                this.addKey(new OneKeyItem("🚏", "🚏"));
                this.addKey(new OneKeyItem("🚐", "🚐"));
                this.addKey(new OneKeyItem("🚑", "🚑"));
                this.addKey(new OneKeyItem("🚒", "🚒"));
                this.addKey(new OneKeyItem("🚓", "🚓"));
                this.addKey(new OneKeyItem("🚔", "🚔"));
                this.addKey(new OneKeyItem("🚕", "🚕"));
                this.addKey(new OneKeyItem("🚖", "🚖"));
                this.addKey(new OneKeyItem("🚗", "🚗"));
                this.addKey(new OneKeyItem("🚘", "🚘"));
                this.addKey(new OneKeyItem("🚙", "🚙"));
                this.addKey(new OneKeyItem("🚚", "🚚"));
                this.addKey(new OneKeyItem("🚛", "🚛"));
                this.addKey(new OneKeyItem("🚜", "🚜"));
                this.addKey(new OneKeyItem("🚝", "🚝"));
                this.addKey(new OneKeyItem("🚞", "🚞"));
                this.addKey(new OneKeyItem("🚟", "🚟"));
                this.addKey(new OneKeyItem("🚠", "🚠"));
                this.addKey(new OneKeyItem("🚡", "🚡"));
                this.addKey(new OneKeyItem("🚢", "🚢"));
                this.addKey(new OneKeyItem("🚣", "🚣"));
                this.addKey(new OneKeyItem("🚁", "🚁"));
                // The airplane is followed by passport, customs and baggage symbols, then a
                // sailboat.
                this.addKey(new OneKeyItem("✈", "✈"));
                this.addKey(new OneKeyItem("🛂", "🛂"));
                this.addKey(new OneKeyItem("🛃", "🛃"));
                this.addKey(new OneKeyItem("🛄", "🛄"));
                this.addKey(new OneKeyItem("🛅", "🛅"));
                this.addKey(new OneKeyItem("⛵", "⛵"));
                // Bicycle symbols, then cyclists and pedestrian signs, then a station, a rocket
                // and a speedboat.
                this.addKey(new OneKeyItem("🚲", "🚲"));
                this.addKey(new OneKeyItem("🚳", "🚳"));
                this.addKey(new OneKeyItem("🚴", "🚴"));
                this.addKey(new OneKeyItem("🚵", "🚵"));
                this.addKey(new OneKeyItem("🚷", "🚷"));
                this.addKey(new OneKeyItem("🚸", "🚸"));
                this.addKey(new OneKeyItem("🚉", "🚉"));
                this.addKey(new OneKeyItem("🚀", "🚀"));
                this.addKey(new OneKeyItem("🚤", "🚤"));
                this.addKey(new OneKeyItem("🚶", "🚶"));
                this.addKey(new OneKeyItem("⛽", "⛽"));
                // Parking, traffic lights, construction and a rotating light end the last list.
                this.addKey(new OneKeyItem("🅿", "🅿"));
                this.addKey(new OneKeyItem("🚥", "🚥"));
                this.addKey(new OneKeyItem("🚦", "🚦"));
                this.addKey(new OneKeyItem("🚧", "🚧"));
                this.addKey(new OneKeyItem("🚨", "🚨"));
                // Final break. There is no default branch after it, so an unmatched number leaves
                // this method having made no addKey call at all.
                break;

        }

    }


}
