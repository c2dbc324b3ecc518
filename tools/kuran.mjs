// The Kuran and translation_tr tables as SQL (on stdout): each verse's text, reading and Turkish
// translation from quran-json, its page of the 604-page mushaf, juz and sajda from quran-meta's
// Hafs data. Id runs 1..6236 in mushaf order. The Arabic is written in plain letters (no vowel or
// Quranic marks, ٱ as ا), as the app's Arabic font has no glyphs for the marks.
// Run by android-resources.sh: node kuran.mjs
import { createRequire } from 'node:module';
import { getAyahMeta } from 'quran-meta/hafs';

const require = createRequire(import.meta.url);
const arapca = require('quran-json/dist/quran.json');
const turkce = require('quran-json/dist/quran_tr.json');
const okunus = require('quran-json/dist/quran_transliteration.json');

const sql = (s) => `'${s.replace(/'/g, "''")}'`;
const sade = (s) => s.replace(/\u0671/g, '\u0627').replace(/[\p{Mn}\u0640\u06DE\u06E5\u06E6\u06E9]/gu, '')
  .replace(/\s+/g, ' ').trim();

const kuran = [];
const meal = [];
let id = 0;
arapca.forEach((sure, s) => {
  sure.verses.forEach((ayet, a) => {
    const m = getAyahMeta(++id);
    if (m.surah !== sure.id || m.ayah !== ayet.id) throw new Error(`${sure.id}:${ayet.id} is not verse ${id}`);
    kuran.push(`(${id}, ${m.page}, ${m.surah}, ${m.ayah}, ${m.juz}, 0, ${m.isSajdahAyah ? 1 : 0}, ${sql(sade(ayet.text))}, `
      + `${sql(okunus[s].verses[a].transliteration)})`);
    meal.push(`(${id}, ${sql(turkce[s].verses[a].translation)})`);
  });
});
console.log('BEGIN;');
console.log('INSERT INTO Kuran (Id, Sayfa, Sure, Ayet, Cuz, Favori, Secde, textArapca, textTurkce) VALUES');
console.log(kuran.join(',\n') + ';');
console.log('INSERT INTO translation_tr (Id, text) VALUES');
console.log(meal.join(',\n') + ';');
console.log('COMMIT;');
