// Stand-in for Brigadier's Suggestions: the completions a provider offered.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<Suggestion> list) {
    public List<Suggestion> getList() { return list; }
}
