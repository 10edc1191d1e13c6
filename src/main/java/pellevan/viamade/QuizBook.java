/*
 * Holds the quiz content as two public static parallel arrays: the statement at an index in
 * questions is judged by the value at the same index in answers. QuizActivity walks both with one
 * shared counter and ends the quiz when that counter reaches the length of questions, so the two
 * arrays must keep the same length and order.
 */
package pellevan.viamade;

public class QuizBook {

    /**
     * Adding, removing or reordering a statement needs the matching change in answers; the quiz
     * length comes from this array.
     */
    public static String[] questions = new String[]{
            "Electrons are larger than molecules  ",
            "The Atlantic Ocean is the biggest ocean on Earth  ",
            "The chemical make up food often changes when you cook it  ",
            "Sharks are mammals  ",
            "The human body has four lungs  ",
            "Atoms are most stable when their outer shells are full  ",
            "Filtration separates mixtures based upon their particle size  ",
            "Venus is the closest planet to the Sun  ",
            "Conductors have low resistance  ",
            "Molecules can have atoms from more than one chemical element  ",
            "Water is an example of a chemical element  ",
            "The study of plants is known as botany  ",
            "Mount Kilimanjaro is the tallest mountain in the world  ",
            "Floatation separates mixtures based on density  ",
            "Herbivores eat meat  ",
            "Atomic bombs work by atomic fission  ",
            "Molecules are chemically bonded  ",
            "Spiders have six legs  ",
            "Kelvin is a measure of temperature  "
    };

    /**
     * true means the statement at the same position is correct; the trailing numbers give the
     * 1-based position of the matching question.
     */
    public static boolean[] answers = new boolean[]{
            false,  // 1
            false,  // 2
            true,  // 3
            false,  // 4
            false, // 5
            true, // 6
            true, // 7
            false, // 8
            true,  //9
            true, //10
            false,  // 11
            true,  // 12
            false,  // 13
            true,  // 14
            false,  // 15
            true, // 16
            true, // 17
            false,  //18
            true  //19

    };
}
