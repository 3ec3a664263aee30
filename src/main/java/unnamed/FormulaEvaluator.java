/*
 * Turns a formula string into a tree of Node lambdas with a recursive-descent Parser (sum,
 * product, unary, atom, call), then evaluates that tree against a Context holding the time, the
 * value map and the deriv/smooth state. Parsing fails as a whole: any IllegalArgumentException or
 * leftover text makes parse return null. Evaluation instead passes null upward whenever an operand
 * is null. State keys come from a call's text, so identical deriv or smooth calls in different
 * formulas evaluated against the same state map share one slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Evaluates the arithmetic formulas of calculated parameters and ECU definitions: numbers, variables
 * (names of letters, digits and '_', looked up in the given map), P("parameter name"), + - * / with
 * parentheses and unary minus, and the functions abs(a), min(a, b, ...), max(a, b, ...),
 * deriv(a) (change of a per second) and smooth(a[, factor]) (exponential smoothing, factor 0..1).
 * deriv and smooth keep their last values in the state map, keyed by the call's text.
 * evaluate returns null when the formula does not parse or names a value the map lacks.
 */
public final class FormulaEvaluator {
    /**
     * Has no fields, so the one shared instance is all that callers need.
     */
    public static final FormulaEvaluator INSTANCE = new FormulaEvaluator();
    /** State of deriv and smooth calls, shared by every evaluation that does not bring its own. */
    public static final Map<String, double[]> DEFAULTS = new ConcurrentHashMap<>();
    /**
     * Used when smooth gets one argument, e.g. last 10, new 20 gives 10 + 0.25 * 10 = 12.5.
     */
    public static final double DEFAULT_SMOOTHING = 0.25;

    /** A parsed formula. */
    public interface Node {
        /**
         * Null means some referenced value was missing or not a Number.
         */
        Double eval(Context context);
    }

    public static final class Context {
        final long nowMillis;
        /**
         * Raw map; only entries whose values are Numbers count as present.
         */
        final Map values;
        final Map<String, double[]> state;

        Context(long nowMillis, Map values, Map<String, double[]> state) {
            this.nowMillis = nowMillis;
            this.values = values;
            this.state = state;
        }
    }

    /** The parsed formula, or null when it is not a valid formula. */
    public static Node parse(String expression) {
        if (expression == null) {
            return null;
        }
        try {
            Parser parser = new Parser(expression);
            Node node = parser.parseSum();
            parser.skipSpaces();
            // Leftover text rejects the formula, e.g. "1 2" stops after "1" with pos at 2, short
            // of the length 3.
            return parser.pos == expression.length() ? node : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Evaluates now against values, with the shared DEFAULTS state. */
    public static Double evaluate(String expression, Map values) {
        // Uses wall-clock time, which deriv measures its rate against.
        return INSTANCE.evaluate(System.currentTimeMillis(), expression, values, DEFAULTS);
    }

    public Double evaluate(long nowMillis, String expression, Map values, Map<String, double[]> state) {
        // The formula is reparsed on every call; nothing is cached.
        Node node = parse(expression);
        if (node == null) {
            return null;
        }
        return node.eval(new Context(nowMillis, values, state));
    }

    static Double lookup(Context context, String name) {
        Object value = context.values == null ? null : context.values.get(name);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    static final class Parser {
        /**
         * Accepts "12", "12.", ".5", "1e-3" and "2.5E+4", but not a bare "1e".
         */
        static final String NUMBER = "(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?";
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        /**
         * Skips leading whitespace first, so operators may be surrounded by spaces.
         */
        boolean take(char c) {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        /**
         * Left-associative: "8-3-2" builds (8-3)-2 = 3.
         */
        Node parseSum() {
            Node left = parseProduct();
            while (true) {
                if (take('+')) {
                    left = binary(left, parseProduct(), '+');
                } else if (take('-')) {
                    left = binary(left, parseProduct(), '-');
                } else {
                    return left;
                }
            }
        }

        /**
         * Products bind tighter than sums, because parseSum calls this for each operand: "1+2*3"
         * gives 7.
         */
        Node parseProduct() {
            Node left = parseUnary();
            while (true) {
                if (take('*')) {
                    left = binary(left, parseUnary(), '*');
                } else if (take('/')) {
                    left = binary(left, parseUnary(), '/');
                } else {
                    return left;
                }
            }
        }

        /**
         * Recursion allows repeated signs ("--2" is 2), and since products call this for each
         * operand, "2*-3" parses too.
         */
        Node parseUnary() {
            if (take('-')) {
                Node operand = parseUnary();
                return context -> {
                    Double v = operand.eval(context);
                    return v == null ? null : -v;
                };
            }
            if (take('+')) {
                return parseUnary();
            }
            return parseAtom();
        }

        Node parseAtom() {
            skipSpaces();
            if (take('(')) {
                Node inner = parseSum();
                expect(')');
                return inner;
            }
            int start = pos;
            // Names and numbers share this scan, because digits and '.' are name characters.
            while (pos < text.length() && isNameChar(text.charAt(pos))) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("value expected at " + pos);
            }
            // A number may carry an exponent with a sign ("1e-3"), which the name scan stops at.
            if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')
                    && text.substring(start, pos).matches("\\d+(\\.\\d*)?[eE]|\\.\\d+[eE]")) {
                // If the sign plus the following characters do not form a number, pos returns here
                // and the sign is read as an operator instead.
                int mark = pos;
                pos++;
                while (pos < text.length() && isNameChar(text.charAt(pos))) {
                    pos++;
                }
                if (!text.substring(start, pos).matches(NUMBER)) {
                    pos = mark;
                }
            }
            String word = text.substring(start, pos);
            if (word.matches(NUMBER)) {
                double number = Double.parseDouble(word);
                return context -> number;
            }
            // A word with a '.' that is not a number, such as "a.b" or "1.2.3", is rejected.
            if (word.indexOf('.') >= 0) {
                throw new IllegalArgumentException("bad name " + word);
            }
            skipSpaces();
            // A word followed by '(' (spaces allowed between) is a function call.
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                return call(word, start);
            }
            // The lookup happens at evaluation, so the same tree works with any value map.
            return context -> lookup(context, word);
        }

        Node call(String function, int start) {
            if (function.equals("P")) {
                skipSpaces();
                if (!take('"')) {
                    throw new IllegalArgumentException("P needs a quoted name");
                }
                // The name runs to the next quote, so it may hold spaces or operators but never a
                // quote.
                int end = text.indexOf('"', pos);
                if (end < 0) {
                    throw new IllegalArgumentException("unclosed name");
                }
                String name = text.substring(pos, end);
                pos = end + 1;
                expect(')');
                return context -> lookup(context, name);
            }
            List<Node> args = new ArrayList<>();
            // An empty call "f()" leaves args empty, which arity then rejects for every known
            // function.
            if (!take(')')) {
                do {
                    args.add(parseSum());
                } while (take(','));
                expect(')');
            }
            // The key is the name plus the call's exact text, e.g. "deriv:deriv(rpm)". A different
            // spacing gives a different state slot.
            String key = function + ":" + text.substring(start, pos);
            switch (function) {
                case "abs":
                    arity(args, 1, 1);
                    return context -> {
                        Double v = args.get(0).eval(context);
                        return v == null ? null : Math.abs(v);
                    };
                case "min":
                case "max": {
                    // Needs at least one argument; if any argument is null, the whole result is
                    // null.
                    arity(args, 1, Integer.MAX_VALUE);
                    boolean max = function.equals("max");
                    return context -> {
                        double result = max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
                        for (Node arg : args) {
                            Double v = arg.eval(context);
                            if (v == null) {
                                return null;
                            }
                            result = max ? Math.max(result, v) : Math.min(result, v);
                        }
                        return result;
                    };
                }
                case "deriv":
                    arity(args, 1, 1);
                    return context -> {
                        Double v = args.get(0).eval(context);
                        if (v == null) {
                            return null;
                        }
                        // {time, value, rate}: the rate holds until time moves on.
                        double[] last = context.state.get(key);
                        // With no earlier sample, the first call returns 0.
                        double rate = 0.0;
                        if (last != null) {
                            // E.g. stored {1000, 50, r} and now 1500 with v = 60 gives (60 - 50) /
                            // 0.5 = 20 per second.
                            double seconds = (context.nowMillis - (long) last[0]) / 1000.0;
                            // If time did not advance, the stored rate is repeated rather than
                            // dividing by zero.
                            rate = seconds > 0 ? (v - last[1]) / seconds : last[2];
                        }
                        context.state.put(key, new double[]{context.nowMillis, v, rate});
                        return rate;
                    };
                case "smooth":
                    arity(args, 1, 2);
                    return context -> {
                        Double v = args.get(0).eval(context);
                        Double factor = args.size() > 1 ? args.get(1).eval(context) : (Double) DEFAULT_SMOOTHING;
                        if (v == null || factor == null) {
                            return null;
                        }
                        // Clamped to 0..1: 1.5 follows the input exactly, and -1 freezes on the
                        // first value.
                        double alpha = Math.max(0.0, Math.min(1.0, factor));
                        double[] last = context.state.get(key);
                        // The first call returns the input itself, seeding the state.
                        double smoothed = last == null ? v : last[0] + alpha * (v - last[0]);
                        context.state.put(key, new double[]{smoothed});
                        return smoothed;
                    };
                default:
                    throw new IllegalArgumentException("unknown function " + function);
            }
        }

        void expect(char c) {
            if (!take(c)) {
                throw new IllegalArgumentException("'" + c + "' expected at " + pos);
            }
        }

        static void arity(List<Node> args, int min, int max) {
            if (args.size() < min || args.size() > max) {
                throw new IllegalArgumentException("wrong number of arguments");
            }
        }

        static boolean isNameChar(char c) {
            // '.' counts so that "1.5" scans as one word.
            return Character.isLetterOrDigit(c) || c == '_' || c == '.';
        }

        static Node binary(Node left, Node right, char op) {
            return context -> {
                Double a = left.eval(context);
                // Both sides are evaluated before the null check, so deriv or smooth on the right
                // still updates its state when the left is null.
                Double b = right.eval(context);
                if (a == null || b == null) {
                    return null;
                }
                switch (op) {
                    case '+':
                        return a + b;
                    case '-':
                        return a - b;
                    case '*':
                        return a * b;
                    default:
                        // Division by zero follows double arithmetic (Infinity or NaN) and does
                        // not return null.
                        return a / b;
                }
            };
        }
    }
}
