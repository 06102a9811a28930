package output;

/** The result of saving a picture to its file. */
public class OutputResults {}
