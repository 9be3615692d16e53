// Stand-in for the command library's CommandSyntaxException: a line that cannot be run, and why.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
