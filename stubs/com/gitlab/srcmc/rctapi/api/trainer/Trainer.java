// Stand-in for the trainer mod's API trainer: a side of a battle.
package com.gitlab.srcmc.rctapi.api.trainer;

public interface Trainer {
}
