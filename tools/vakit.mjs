// The Vakit table as SQL (on stdout), computed with adhan's Turkey method (Diyanet's angles and
// minute adjustments) for each city of src/main/sql/01_konum.sql and every day of the
// given year: GunId 1..366 is the year's day of that number (in a year of 365 days GunId 366 is
// 1 January of the next year). Times are "HH:mm" in the country's standard time.
// Run by android-resources.sh: node vakit.mjs YEAR
import { CalculationMethod, Coordinates, HighLatitudeRule, PrayerTimes } from 'adhan';

// SehirId: [latitude, longitude, hours from UTC]
const SEHIRLER = {
  1: [41.0082, 28.9784, 3], // İstanbul
  2: [39.9334, 32.8597, 3], // Ankara
  3: [38.4237, 27.1428, 3], // İzmir
  4: [40.1553, 26.4142, 3], // Çanakkale
  5: [37.1591, 38.7969, 3], // Şanlıurfa
  6: [40.1885, 29.0610, 3], // Bursa
  7: [41.4564, 31.7987, 3], // Zonguldak
  8: [39.7191, 43.0503, 3], // Ağrı
  9: [52.5200, 13.4050, 1], // Berlin
  10: [50.9375, 6.9603, 1], // Köln
  11: [48.1351, 11.5820, 1], // Münih
  12: [40.4093, 49.8671, 4], // Bakü
  13: [40.6828, 46.3606, 4], // Gence
};

const year = Number(process.argv[2]);
const params = CalculationMethod.Turkey();
// keeps İmsak and Yatsı in the day's order where the summer twilight lasts all night (Berlin)
params.highLatitudeRule = HighLatitudeRule.TwilightAngle;

function saat(date, utcSaat) {
  const t = new Date(date.getTime() + utcSaat * 3600000);
  return String(t.getUTCHours()).padStart(2, '0') + ':' + String(t.getUTCMinutes()).padStart(2, '0');
}

const rows = [];
for (const [sehirId, [lat, lng, utcSaat]] of Object.entries(SEHIRLER)) {
  for (let gunId = 1; gunId <= 366; gunId++) {
    const p = new PrayerTimes(new Coordinates(lat, lng), new Date(year, 0, gunId), params);
    const vakitler = [p.fajr, p.sunrise, p.dhuhr, p.asr, p.maghrib, p.isha].map((v) => `'${saat(v, utcSaat)}'`);
    rows.push(`(${sehirId}, ${gunId}, ${vakitler.join(', ')})`);
  }
}
console.log('BEGIN;');
console.log('INSERT INTO Vakit (SehirId, GunId, Imsak, Gunes, Ogle, Ikindi, Aksam, Yatsi) VALUES');
console.log(rows.join(',\n') + ';');
console.log('COMMIT;');
