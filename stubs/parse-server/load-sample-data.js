// Loads sample-data.json into the local Parse Server through its REST API with the master key
// (run by start.sh). Does nothing when the Customer class already has rows, so a second start adds nothing.
const fs = require('fs');
const path = require('path');

const serverURL = `http://127.0.0.1:${process.env.PARSE_PORT || 1337}/parse`;
const headers = {
  'X-Parse-Application-Id': process.env.PARSE_APP_ID || 'belretra',
  'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY || 'belretra-master-key',
};
// A 64x48 orange PNG, the image of every sample row.
const png = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAEAAAAAwCAIAAAAuKetIAAAAQ0lEQVR42u3PQQkAAAgEsItjWNOawAp+hcEKLNP1WgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQErhZWt8keM6509gAAAABJRU5ErkJggg==', 'base64');

async function call(method, url, body, contentType = 'application/json') {
  const response = await fetch(serverURL + url, {
    method,
    headers: { ...headers, 'Content-Type': contentType },
    body: contentType === 'application/json' && body !== undefined ? JSON.stringify(body) : body,
  });
  const json = await response.json();
  if (!response.ok) throw new Error(`${method} ${url}: ${JSON.stringify(json)}`);
  return json;
}

// Google's encoded polyline algorithm (5 decimals).
function encodePolyline(points) {
  let last = [0, 0];
  let out = '';
  for (const point of points) {
    const e5 = point.map((value) => Math.round(value * 1e5));
    for (const delta of [e5[0] - last[0], e5[1] - last[1]]) {
      let value = delta < 0 ? ~(delta << 1) : delta << 1;
      while (value >= 0x20) {
        out += String.fromCharCode((0x20 | (value & 0x1f)) + 63);
        value >>= 5;
      }
      out += String.fromCharCode(value + 63);
    }
    last = e5;
  }
  return out;
}

// Turns the file's @ref/@file/@geo/@polyline values into Parse REST values.
async function resolve(value, ids) {
  if (Array.isArray(value)) return Promise.all(value.map((item) => resolve(item, ids)));
  if (value === null || typeof value !== 'object') return value;
  if (value['@ref']) return { __type: 'Pointer', ...ids[value['@ref']] };
  if (value['@file']) {
    const file = await call('POST', `/files/${value['@file']}`, png, 'image/png');
    return { __type: 'File', name: file.name, url: file.url };
  }
  if (value['@geo']) return { __type: 'GeoPoint', latitude: value['@geo'][0], longitude: value['@geo'][1] };
  if (value['@polyline']) return encodePolyline(value['@polyline']);
  const out = {};
  for (const [key, item] of Object.entries(value)) out[key] = await resolve(item, ids);
  return out;
}

async function main() {
  const existing = await call('GET', '/classes/Customer?limit=1');
  if (existing.results.length > 0) {
    console.log('Sample data already loaded');
    return;
  }
  const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'sample-data.json'), 'utf8'));
  const ids = {};
  for (const [className, rows] of Object.entries(data)) {
    if (className === '//') continue;
    for (const { _key, ...row } of rows) {
      const created = await call('POST', `/classes/${className}`, await resolve(row, ids));
      if (_key) ids[_key] = { className, objectId: created.objectId };
    }
    console.log(`Loaded ${rows.length} ${className}`);
  }
}

main().catch((error) => {
  console.error(error);
  process.exit(1);
});
