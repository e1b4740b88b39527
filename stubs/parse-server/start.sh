#!/bin/bash
# Starts the local Parse Server for Belretra: its own PostgreSQL 15 + PostGIS cluster, then parse-server
# on 127.0.0.1:1337/parse, then loads sample-data.json (once). Needs Debian's postgresql-15 and postgresql-15-postgis-3.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
DATA="${BELRETRA_DATA:-/tmp/belretra-parse}"      # PostgreSQL cluster, uploaded files, logs, pid files
PGBIN="${PGBIN:-/usr/lib/postgresql/15/bin}"
PARSE_PORT="${PARSE_PORT:-1337}"
export PARSE_PORT PARSE_MASTER_KEY="${PARSE_MASTER_KEY:-belretra-master-key}"

as_pg() { if [ "$(id -u)" = 0 ]; then su postgres -s /bin/bash -c "$1"; else bash -c "$1"; fi; }
busy() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

[ -d "$HERE/node_modules" ] || (cd "$HERE" && npm ci --no-audit --no-fund)

mkdir -p "$DATA/pg" "$DATA/run" "$DATA/files"
[ "$(id -u)" = 0 ] && chown postgres "$DATA/pg" "$DATA/run"
if [ ! -f "$DATA/pg/PG_VERSION" ]; then
  as_pg "$PGBIN/initdb -D '$DATA/pg' -U postgres -E UTF8 --auth-local=trust --auth-host=scram-sha-256" > "$DATA/initdb.log"
fi
if ! as_pg "$PGBIN/pg_ctl status -D '$DATA/pg'" > /dev/null; then
  PGPORT="${PGPORT:-5432}"
  while busy "$PGPORT"; do PGPORT=$((PGPORT + 1)); done
  echo "$PGPORT" > "$DATA/pg.port"
  as_pg "$PGBIN/pg_ctl start -w -D '$DATA/pg' -l '$DATA/run/pg.log' -o \"-p $PGPORT -c listen_addresses=127.0.0.1 -c unix_socket_directories='$DATA/run'\"" > /dev/null
fi
PGPORT="$(cat "$DATA/pg.port")"
psql() { as_pg "$PGBIN/psql -h '$DATA/run' -p $PGPORT -U postgres -v ON_ERROR_STOP=1 -qtA $*"; }
if [ -z "$(psql "-c \"SELECT 1 FROM pg_roles WHERE rolname = 'belretra'\"")" ]; then
  psql "-c \"CREATE ROLE belretra LOGIN PASSWORD 'belretra'\""
fi
if [ -z "$(psql "-c \"SELECT 1 FROM pg_database WHERE datname = 'belretra'\"")" ]; then
  psql "-c \"CREATE DATABASE belretra OWNER belretra\""
fi
psql "-d belretra -c \"SET client_min_messages TO warning\" -c \"CREATE EXTENSION IF NOT EXISTS postgis\""
export DATABASE_URI="postgres://belretra:belretra@127.0.0.1:$PGPORT/belretra"

if ! { [ -f "$DATA/parse.pid" ] && kill -0 "$(cat "$DATA/parse.pid")" 2> /dev/null; }; then
  # the files adapter writes under ./files, so parse-server runs in $DATA
  (cd "$DATA"; nohup node "$HERE/index.js" >> "$DATA/parse.log" 2>&1 < /dev/null & echo $! > "$DATA/parse.pid")
fi
for _ in $(seq 120); do
  curl -sf "http://127.0.0.1:$PARSE_PORT/parse/health" > /dev/null && break
  sleep 0.5
done
curl -sf "http://127.0.0.1:$PARSE_PORT/parse/health" > /dev/null || { tail -20 "$DATA/parse.log"; exit 1; }
node "$HERE/load-sample-data.js"
echo "Parse Server at http://127.0.0.1:$PARSE_PORT/parse (PostgreSQL on 127.0.0.1:$PGPORT, data in $DATA)"
