package com.welredor.bingo.game;

/**
 * Patrones de victoria sobre la rejilla 5x5. Las marcas de un cartón se representan como un
 * bitmask de 25 bits (bit = i*5 + j, donde i es la fila y j la columna). El centro (índice 12)
 * es la casilla FREE.
 */
public enum BingoPattern {
    LINEA("linea", "Una línea"),
    DOBLE("doble", "Dos líneas"),
    ESQUINAS("esquinas", "4 esquinas"),
    X("x", "Forma de X"),
    LLENO("lleno", "Cartón lleno");

    public static final int FREE = 12;
    /**
     * Low 25 bits set, one per cell. LLENO needs every one of them, the FREE cell included.
     */
    private static final int ALL = (1 << 25) - 1;
    private static final int CORNERS = bit(0) | bit(4) | bit(20) | bit(24);

    public final String id;
    public final String label;

    BingoPattern(String id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * cell must be 0..24 for the mask to stay inside the 25-bit board.
     */
    private static int bit(int cell) {
        return 1 << cell;
    }

    /** Las 12 líneas posibles: 5 filas, 5 columnas y 2 diagonales. */
    private static int[] lines() {
        // Built once. Order is fixed: rows at 0-4, columns at 5-9, main diagonal at 10,
        // anti-diagonal at 11. Row 0 is bits 0-4, i.e. 31.
        if (LINES == null) {
            int[] out = new int[12];
            int k = 0;
            for (int r = 0; r < 5; r++) { // filas
                int m = 0;
                for (int c = 0; c < 5; c++) m |= bit(r * 5 + c);
                out[k++] = m;
            }
            for (int c = 0; c < 5; c++) { // columnas
                int m = 0;
                for (int r = 0; r < 5; r++) m |= bit(r * 5 + c);
                out[k++] = m;
            }
            int d1 = 0, d2 = 0;
            for (int i = 0; i < 5; i++) {
                d1 |= bit(i * 5 + i);
                d2 |= bit(i * 5 + (4 - i));
            }
            out[k++] = d1;
            out[k] = d2;
            LINES = out;
        }
        return LINES;
    }

    private static int[] LINES;

    public static int countLines(int marks) {
        int n = 0;
        for (int line : lines()) {
            // A line counts only when all five bits are set, so lines through the centre need bit
            // FREE set in marks.
            if ((marks & line) == line) n++;
        }
        return n;
    }

    public boolean isComplete(int marks) {
        int[] lines = lines();
        return switch (this) {
            case LINEA -> countLines(marks) >= 1;
            // Any two of the twelve lines count, even two that cross.
            case DOBLE -> countLines(marks) >= 2;
            case ESQUINAS -> (marks & CORNERS) == CORNERS;
            // Indexes 10 and 11 are the diagonals, so this depends on the order built in lines().
            case X -> (marks & lines[10]) == lines[10] && (marks & lines[11]) == lines[11];
            case LLENO -> (marks & ALL) == ALL;
        };
    }

    public static BingoPattern byId(String id) {
        for (BingoPattern p : values()) {
            if (p.id.equalsIgnoreCase(id)) return p;
        }
        // Unknown ids and null fall back to LINEA. Matching ignores case.
        return LINEA;
    }
}
