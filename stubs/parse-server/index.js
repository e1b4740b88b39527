// Local Parse Server for Belretra's tests: parse-server 7.5.4 on PostgreSQL, run by start.sh.
// Settings come from the environment that start.sh sets; the defaults match the app's strings.
const path = require('path');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);
const serverURL = `http://127.0.0.1:${port}/parse`;

ParseServer.startApp({
  appId: process.env.PARSE_APP_ID || 'belretra',
  clientKey: process.env.PARSE_CLIENT_KEY || 'belretra-client-key',
  masterKey: process.env.PARSE_MASTER_KEY || 'belretra-master-key',
  serverURL,
  publicServerURL: serverURL,
  mountPath: '/parse',
  port,
  host: '127.0.0.1',
  databaseURI: process.env.DATABASE_URI || 'postgres://belretra:belretra@127.0.0.1:5432/belretra',
  allowClientClassCreation: true,
  allowCustomObjectId: true,
  // files go to ./files under the working directory that start.sh picks
  filesAdapter: new FSFilesAdapter(),
  fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  auth: { facebook: { module: path.join(__dirname, 'auth', 'facebook.js') } },
});
