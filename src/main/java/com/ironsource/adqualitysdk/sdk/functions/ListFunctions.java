/*
 * Script functions that map or filter a list by calling a FunctionRunner once per element. Both
 * take the list at index 0, the function at index 1, an optional ScriptContext at index 2, and any
 * further values as extra arguments placed after each element. On an exception inside the try they
 * log under the context's name, with a message decoded from packed ints, and return the input list
 * unchanged.
 */
package com.ironsource.adqualitysdk.sdk.functions;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class ListFunctions extends BaseFunction {

    // Opaque counters that only steer control flow.
    private static int index = 0;
    private static int sequence = 1;

    // Decodes a string packed as pairs of ints, 16 rounds per block with keyTable.
    private static String decode(int[] encoded, int length){
        // Decoding works on the static CodecState fields, so the lock stops concurrent calls from
        // overwriting each other's position and halves.
        synchronized (CodecState.lock){
            char[] block=new char[4];
            // Each int yields two chars, so an 18-int input fills 36 chars before being trimmed to
            // length.
            char[] output=new char[encoded.length<<1];
            // The key is cloned so updateKey changes a private copy and keyTable stays the same
            // for later calls.
            int[] key=(int[])keyTable.clone();
            CodecState.position=0;
            // Ints are read in pairs that form one four-char block, so the input must have an even
            // length.
            while (CodecState.position<encoded.length){
                block[0]=(char)(encoded[CodecState.position]>>16);
                block[1]=(char)encoded[CodecState.position];
                block[2]=(char)(encoded[CodecState.position+1]>>16);
                block[3]=(char)encoded[CodecState.position+1];
                CodecState.left=(block[0]<<16)+block[1];
                CodecState.right=(block[2]<<16)+block[3];
                CodecState.updateKey(key);
                int round = 0;
                 // Each of the sixteen rounds XORs the left half with key[round], mixes it, XORs
                 // the result into the right half and swaps the halves.
                 while (true) {
                    if (round >= 16) {
                        break;

                    }
                    CodecState.right=CodecState.mix(CodecState.left^=key[round])^CodecState.right;
                    int swap = CodecState.left;
                    CodecState.left = CodecState.right;
                    CodecState.right = swap;
                    round++;
                }
                // This swap undoes the last round's swap; key[16] and key[17] are then XORed in
                // before the halves are split back into chars.
                int last = CodecState.left;
                CodecState.left = CodecState.right;
                CodecState.right = last;
                CodecState.right^= key[16];
                CodecState.left^=key[17];
                int leftValue = CodecState.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = CodecState.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                CodecState.updateKey(key);
                 output[CodecState.position << 1] = block[0];
                 output[(CodecState.position << 1) + 1] = block[1];
                 output[(CodecState.position << 1) + 2] = block[2];
                 output[(CodecState.position << 1) + 3] = block[3];
                 CodecState.position += 2;
            }
            return new String(output, 0, length);
        }
    }
    
    private static int[] keyTable= new int[]{1847077296, 510183818, 2044626932, 891539176, 1145833465, -1713031350, 2127599353, 1623456884, -1939084039, 571969546, 1825077778, 43209940, 1044101837, 1728782874, 1802074382, 1294795657, -1179931749, -199761057};

    @Override
    public final Object execute(final ScriptContext context, final List<Object> arguments) {
        // The parity of sequence + 109 picks the branch, and both branches call mapList.
        int i = sequence + 109;
        index = i % 128;
        if (!(i % 2 != 0)) {
            mapList(context, arguments);
            int next = index + 119;
            sequence = next % 128;
            if (next % 2 != 0) {
                return null;
            }
            throw null;
        }
        mapList(context, arguments);
        throw null;
    }

    public final Object mapList(final ScriptContext context, final List<Object> arguments) {

        // This argument is read before the try, so a bad value here propagates to the caller
        // instead of being logged.
        List inputList = getArgument(arguments, 0, List.class);

        try {
            FunctionRunner mapFunction = getArgument(arguments, 1, FunctionRunner.class);

            List<Object> mapArgs = new ArrayList<>();
            ScriptContext scriptContext = context;
            if (arguments.size() > 2) {
                // With a ScriptContext at index 2, calls run in that context and extra arguments
                // start at index 3; otherwise extras start at index 2 and the caller's context is
                // used.
                if (isArgumentOfType(arguments, 2, ScriptContext.class)) {
                    scriptContext = getArgument(arguments, 2, ScriptContext.class);
                    if (arguments.size() > 3) {
                        mapArgs = getArgumentsFrom(arguments, 3);
                    }
                } else {
                    mapArgs = getArgumentsFrom(arguments, 2);
                    int step = index + 45;
                    sequence = step % 128;
                }
            }

            List result = new ArrayList<>();
            for (int i = 0; i < inputList.size(); i++) {
                // The element is inserted at position 0 of the shared list and removed after the
                // call. For input [a, b] with extra x, the calls get [a, x] and then [b, x].
                mapArgs.add(0, inputList.get(i));
                result.add(mapFunction.run(scriptContext.getScope(), scriptContext, mapArgs).getValue());
                mapArgs.remove(0);
            }
            int step = index + 39;
            sequence = step % 128;
            return result;

        } catch (Exception e) {

            Logger2.logError(context.getName(),
                    decode(mapLogMessage, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 33).intern(),
                    e);

        }
        return inputList;
    }

    private static int[] mapLogMessage = new int[]{290708054, -1026545, -2071197468, 1279020260, -555056904, -663865690, -477794131, 1374856409, -1893267918, -1975374341, -1002887952, 86935213, -32067709, -392955234, -1893300423, -1783676101, -949219850, 150932736};

    public final Object filterList(final ScriptContext context, final List<Object> arguments) {

        List inputList = getArgument(arguments, 0, List.class);
        try {
            FunctionRunner filterFunction = getArgument(arguments, 1, FunctionRunner.class);

            List<Object> mapArgs = new ArrayList<>();
            ScriptContext scriptContext = context;
            if (arguments.size() > 2) {
                if (isArgumentOfType(arguments, 2, ScriptContext.class)) {
                    scriptContext = getArgument(arguments, 2, ScriptContext.class);
                    if (arguments.size() > 3) {
                        int step = index + 97;
                        sequence = step % 128;
                        // An odd step takes the extra arguments from index 3, an even one from
                        // index 5.
                        mapArgs = step % 2 != 0 ? getArgumentsFrom(arguments, 3) : getArgumentsFrom(arguments, 5);
                    }
                } else {
                    mapArgs = getArgumentsFrom(arguments, 2);
                }
            }

            List result = new ArrayList<>();
            for (int i = 0; i < inputList.size(); i++) {
                int step = sequence + 23;
                index = step % 128;
                mapArgs.add(0, inputList.get(i));
                // Elements whose call result is truthy are kept, in input order.
                if (filterFunction.run(scriptContext.getScope(), scriptContext, mapArgs).isTruthy()) {
                    result.add(inputList.get(i));
                }
                mapArgs.remove(0);
            }
            int step = sequence + 45;
            index = step % 128;
            return result;
        } catch (Exception e) {

            // complexToFloat(0) is 0.0, so the sign term is 0 and the length is 28, which uses
            // every char from the 14 ints.
            float complexToFloat = TypedValue.complexToFloat(0);
            Logger2.logError(context.getName(),
                    decode(new int[]{290708054, -1026545, -2071197468, 1279020260,
                            -555056904, -663865690, 601267451, -1227448524, -497750013, 560146652,
                            -1507223117, -2054491, 1766997862, 1185489344},
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 28).intern(),
                    e);

        }
        return inputList;
    }
}
