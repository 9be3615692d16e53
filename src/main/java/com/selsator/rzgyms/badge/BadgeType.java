/*
 * Lists the badge categories, one for gyms and one per league, each with a fixed English and
 * Spanish display name that the getters return unchanged.
 */
package com.selsator.rzgyms.badge;

public enum BadgeType {
    GYM("Gym Badge", "Medalla de Gimnasio"),
    LEAGUE_NETHER("Nether Champion", "Campeón del Nether"),
    LEAGUE_END_1("End Champion I", "Campeón del End I"),
    LEAGUE_END_2("End Champion II", "Campeón del End II");
    
    private final String englishName;
    private final String spanishName;
    
    BadgeType(String englishName, String spanishName) {
        this.englishName = englishName;
        this.spanishName = spanishName;
    }
    
    public String getEnglishName() {
        return englishName;
    }
    
    public String getSpanishName() {
        return spanishName;
    }
}
